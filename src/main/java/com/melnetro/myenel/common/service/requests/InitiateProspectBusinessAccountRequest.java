package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;
import xml.XmlElement;

/**
 * Business prospect start; cui is optional.
 */
@XmlDefault
public class InitiateProspectBusinessAccountRequest implements IRequestParameters {

    public String email = "";
    public String phone = "";
    public String accountValidationMethod = "";
    public String communicationChannel = "MOBIL";
    @XmlElement(required = false)
    public String cui;

}
