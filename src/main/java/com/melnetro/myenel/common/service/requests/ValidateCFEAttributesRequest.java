/*
 * Request body with six validation fields, each marked required=false, so Simple XML accepts any
 * of them being absent.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Default;

@Default
public class ValidateCFEAttributesRequest implements IRequestParameters {

    @Element(required=false)
    public String cui;

    @Element(required=false)
    public String cnp;

    @Element(required=false)
    public String email;

    @Element(required=false)
    public String phone;

    /**
     * Both password fields are optional too, so one can be sent without the other.
     */
    @Element(required=false)
    public String password;

    @Element(required=false)
    public String password2;


}
