package com.melnetro.myenel.common.service.requests;

import ab.Element;
import ab.b_2;

/**
 * cui and cnp are optional, while both password fields carry no such marker.
 */
@b_2
public class ValidateCNPAndPassRequest implements IRequestParameters {

    @Element(required = false)
    public String cui;

    @Element(required = false)
    public String cnp;

    public String password2;

    public String password;


}
