package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

import com.melnetro.myenel.common.utils.AppConstants;

/**
 * Profile lookup by enelId, with the country taken from constants.
 */
@XmlDefault
public class GetProfileAccountRequest implements IRequestParameters {

    public String enelId;
    public String country = AppConstants.countryCode;
}
