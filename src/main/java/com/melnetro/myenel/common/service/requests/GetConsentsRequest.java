/*
 * Asks for the consents of a group; channel and language are prefilled from AppConstants, so only
 * group must be set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class GetConsentsRequest implements IRequestParameters {

    public String group;
    public String channel = AppConstants.appRomKeyAlias;
    public String language = AppConstants.localeTag;
}
