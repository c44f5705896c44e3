/*
 * All five fields are optional elements, so any subset may be set and the rest left null without
 * failing required-element checks.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

@Default
public class GetTokenRequest implements IRequestParameters {
    @Element(required = false)
    public String code;
    @Element(required = false)
    public String redirect_uri;
    @Element(required = false)
    public String refresh_token;
    @Element(required = false)
    public String uri;
    @Element(required = false)
    public String userAuthentication;

}
