/*
 * The caller sets contact, contactType, process and username, while templateName, language,
 * channel and sessionId start from defaults.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class GetOtpRequest implements IRequestParameters {

    public String contact;
    public String contactType;
    public String process;
    public String templateName = "OTP_TEMPLATE";
    public String language = AppConstants.localeTag;
    public String channel = AppConstants.appRomKeyAlias;
    /**
     * A fixed literal default, sent unless the caller replaces it.
     */
    public String sessionId = "sidH";
    public String username;
}
