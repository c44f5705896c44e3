/*
 * Fetches the profile of an enelId; country is preset from AppConstants.countryCode when the
 * object is built.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class GetProfileAccountRequest implements IRequestParameters {

    public String enelId;
    public String country = AppConstants.countryCode;
}
