package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Checks whether the location is within an interval.
 */
@XmlDefault
public class IsConsumptionLocationInIntervalRequest implements IRequestParameters {

    public String idConsumptionLocation;
}
