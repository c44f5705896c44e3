/*
 * Request body with optional cui and cnp values and two password fields.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Default;

@Default
public class ValidateCNPAndPassRequest implements IRequestParameters {

    @Element(required = false)
    public String cui;

    @Element(required = false)
    public String cnp;

    public String password2;

    public String password;


}
