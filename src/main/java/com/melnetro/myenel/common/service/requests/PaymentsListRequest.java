package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Payments list for one location.
 */
@XmlDefault
public class PaymentsListRequest implements IRequestParameters {

    public String idConsumptionLocation;
}
