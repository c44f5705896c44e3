/*
 * Same as a group consent query but scoped to one enelId; language and channel come from
 * AppConstants, and group and enelId come from the caller.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class GetConsentsUserRequest implements IRequestParameters {

    public String group;
    public String language = AppConstants.localeTag;
    public String channel = AppConstants.appRomKeyAlias;
    public String enelId;

}
