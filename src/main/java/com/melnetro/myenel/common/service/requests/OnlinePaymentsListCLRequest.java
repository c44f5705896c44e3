package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Online payments list for one location.
 */
@XmlDefault
public class OnlinePaymentsListCLRequest implements IRequestParameters {

    public String idConsumptionLocation;
}
