package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;
import xml.XmlElement;

import com.melnetro.myenel.common.utils.AppConstants;

/**
 * Profile update; the personal and business ids are optional, and locale, channel and country are
 * preset.
 */
@XmlDefault
public class SetProfileAccountRequest implements IRequestParameters {

    public String lastName;
    public String firstName;
    public String enelId;
    @XmlElement(required = false)
    public String personalId;
    @XmlElement(required = false)
    public String businessId;
    public String language = AppConstants.localeTag;
    public String processChannel = AppConstants.appRomKeyAlias;
    public String countryCode = AppConstants.countryCode;
}
