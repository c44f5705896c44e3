package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;
import xml.XmlElement;

import com.melnetro.myenel.common.utils.AppConstants;

/**
 * Account deletion by enelId with an access token; cros_user is optional.
 */
@XmlDefault
public class DeleteAccountUQIDRequest implements IRequestParameters {

    public String enelId;
    public String language = AppConstants.localeTag;
    /**
     * Unlike the other fields, this one is private.
     */
    private String processChannel = AppConstants.appRomKeyAlias;
    public String access_token;
    @XmlElement(required = false)
    public String cros_user;
}
