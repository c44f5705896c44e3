package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;
import xml.XmlElement;

/**
 * Every field is optional, so a single class can carry either a code exchange or a refresh
 * request.
 */
@XmlDefault
public class GetTokenRequest implements IRequestParameters {
    @XmlElement(required = false)
    public String code;
    @XmlElement(required = false)
    public String redirect_uri;
    @XmlElement(required = false)
    public String refresh_token;
    @XmlElement(required = false)
    public String uri;
    @XmlElement(required = false)
    public String userAuthentication;

}
