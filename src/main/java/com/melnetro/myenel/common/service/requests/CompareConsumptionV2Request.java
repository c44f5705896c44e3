package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Consumption comparison for one location, whose id is passed as a string.
 */
@XmlDefault
public class CompareConsumptionV2Request implements IRequestParameters {

    public String idConsumptionLocation;
}
