package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Zero is the default when no location id is set.
 */
@XmlDefault
public class CurrentBalanceRequest implements IRequestParameters {

    public long idConsumptionLocation = 0;

}
