/*
 * Account data for an existing client: email, phone, client code, eneltel and the validation
 * method, each starting empty, plus a channel preset to a literal.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class InitiateEnelClientAccountRequest implements IRequestParameters {

    public String email = "";
    public String phone = "";
    public String clientCode = "";
    public String eneltel = "";
    public String accountValidationMethod = "";
    public String communicationChannel = "MOBIL";

}
