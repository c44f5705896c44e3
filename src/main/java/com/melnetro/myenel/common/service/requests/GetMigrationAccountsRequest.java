package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;
import xml.XmlElement;

import com.melnetro.myenel.common.utils.AppConstants;

/**
 * Migration account lookup; the personal id is optional, and its country defaults to the app
 * country code.
 */
@XmlDefault
public class GetMigrationAccountsRequest implements IRequestParameters {

    public String username;
    @XmlElement(required = false)
    public String personalId;
    public String personalIdCountry = AppConstants.countryCode;

}
