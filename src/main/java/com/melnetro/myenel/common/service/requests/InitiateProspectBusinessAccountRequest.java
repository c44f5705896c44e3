/*
 * Starts a business prospect account from email, phone and a validation method; cui is an optional
 * element and the channel is a fixed literal.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class InitiateProspectBusinessAccountRequest implements IRequestParameters {

    public String email = "";
    public String phone = "";
    public String accountValidationMethod = "";
    public String communicationChannel = "MOBIL";
    @Element(required = false)
    public String cui;

}
