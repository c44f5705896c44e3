/*
 * Updates the profile of an enelId with first and last name; personalId and businessId are
 * optional elements, and language, processChannel and countryCode are copied from AppConstants at
 * construction.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class SetProfileAccountRequest implements IRequestParameters {

    public String lastName;
    public String firstName;
    public String enelId;
    @Element(required = false)
    public String personalId;
    @Element(required = false)
    public String businessId;
    public String language = AppConstants.localeTag;
    public String processChannel = AppConstants.appRomKeyAlias;
    public String countryCode = AppConstants.countryCode;
}
