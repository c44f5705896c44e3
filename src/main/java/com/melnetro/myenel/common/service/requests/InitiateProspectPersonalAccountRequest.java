/*
 * Personal prospect variant that carries a cnp instead of a cui; accountValidationMethod defaults
 * to sms and the channel to a literal.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class InitiateProspectPersonalAccountRequest implements IRequestParameters {

    public String email = "";
    public String phone = "";
    public String cnp = "";
    public String accountValidationMethod = "sms";
    public String communicationChannel = "MOBIL";

}
