/*
 * Changes the username of an enelId; the new value and its type travel with a verificationId and
 * code, and language and processChannel come from AppConstants.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class ChangeUsernameUQIDRequest implements IRequestParameters {

    public String enelId;
    public String newUsername;
    public String usernameType;
    public String language = AppConstants.localeTag;
    public String processChannel = AppConstants.appRomKeyAlias;
    public String verificationId;
    public String code;
    public String access_token;
}
