package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

/**
 * Zero is the default when no location id is set.
 */
@Default
public class CurrentBalanceRequest implements IRequestParameters {

    public long idConsumptionLocation = 0;

}
