package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Meter readings for one location.
 */
@XmlDefault
public class MeterReadingsRequest implements IRequestParameters {

    public String idConsumptionLocation;

}
