/*
 * Deletes the account of an enelId using an access_token; cros_user is an optional element.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class DeleteAccountUQIDRequest implements IRequestParameters {

    public String enelId;
    public String language = AppConstants.localeTag;
    /**
     * Private, and nothing here reassigns it, so it keeps the AppConstants value it gets at
     * construction.
     */
    private String processChannel = AppConstants.appRomKeyAlias;
    public String access_token;
    @Element(required = false)
    public String cros_user;
}
