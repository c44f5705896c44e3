/*
 * Sets a new password for an enelId; language and processChannel are filled from AppConstants,
 * while the caller supplies access_token.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class ChangePasswordUQIDRequest implements IRequestParameters {

    public String enelId;
    public String newPassword;
    public String language = AppConstants.localeTag;
    public String processChannel = AppConstants.appRomKeyAlias;
    public String access_token;
}
