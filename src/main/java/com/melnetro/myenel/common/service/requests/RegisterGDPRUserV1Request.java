/*
 * GDPR choices held as eight booleans, all false by default, plus email, tel and celular strings
 * that stay null until set. accept_all is a separate field, and nothing here derives it from the
 * others.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class RegisterGDPRUserV1Request implements IRequestParameters {

    public boolean accept = false;
    public boolean accept_parteneri = false;
    public boolean accept_profile = false;
    public boolean accept_all = false;
    public boolean accept_email = false;
    public boolean accept_telefon = false;
    public boolean accept_sms = false;
    public boolean accept_posta = false;
    public String email;
    public String tel;
    public String celular;

}
