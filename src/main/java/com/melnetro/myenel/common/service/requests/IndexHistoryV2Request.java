package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Index history for one location id.
 */
@XmlDefault
public class IndexHistoryV2Request implements IRequestParameters {

    public String idConsumptionLocation;
}
