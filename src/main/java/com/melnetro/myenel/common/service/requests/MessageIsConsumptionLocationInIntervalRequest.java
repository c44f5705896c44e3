package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Message variant of the interval check for one location.
 */
@XmlDefault
public class MessageIsConsumptionLocationInIntervalRequest implements IRequestParameters {

    public String idConsumptionLocation;
}
