package com.melnetro.myenel.common.service.requests;

import ab.Element;
import ab.b_2;

/**
 * Every field is optional, so any subset of these values can be sent for checking.
 */
@b_2
public class ValidateCFEAttributesRequest implements IRequestParameters {

    @Element(required=false)
    public String cui;

    @Element(required=false)
    public String cnp;

    @Element(required=false)
    public String email;

    @Element(required=false)
    public String phone;

    @Element(required=false)
    public String password;

    @Element(required=false)
    public String password2;


}
