package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * New contact for a location; the channel defaults to MOBIL.
 */
@XmlDefault
public class CreateNewContactRequest implements IRequestParameters {

    public long idContactType;
    public String idConsumptionLocation;
    public String communicationChannel = "MOBIL";
}
