package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Personal prospect start; validation defaults to sms unless set otherwise.
 */
@XmlDefault
public class InitiateProspectPersonalAccountRequest implements IRequestParameters {

    public String email = "";
    public String phone = "";
    public String cnp = "";
    public String accountValidationMethod = "sms";
    public String communicationChannel = "MOBIL";

}
