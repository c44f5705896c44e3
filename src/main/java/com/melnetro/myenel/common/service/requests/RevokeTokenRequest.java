package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Token revocation; the hint defaults to the access token type.
 */
@XmlDefault
public class RevokeTokenRequest implements IRequestParameters {
    public String token;
    public String token_type_hint = "access_token";
}
