/*
 * Sets a new password for a username and carries the verificationId and code with it; language and
 * processChannel are preset from AppConstants.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class ResetPasswordUQIDRequest implements IRequestParameters {

    public String username;
    public String newPassword;
    public String language = AppConstants.localeTag;
    public String processChannel = AppConstants.appRomKeyAlias;
    public String verificationId;
    public String code;
}
