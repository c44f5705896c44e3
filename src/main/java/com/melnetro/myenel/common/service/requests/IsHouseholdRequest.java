package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Household check by client code and eneltel.
 */
@XmlDefault
public class IsHouseholdRequest implements IRequestParameters {

    public String clientCode;

    public long eneltel;
}
