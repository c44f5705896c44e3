package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Invoice list for one location.
 */
@XmlDefault
public class InvoicesListV3Request implements IRequestParameters {

    public String idConsumptionLocation;
}
