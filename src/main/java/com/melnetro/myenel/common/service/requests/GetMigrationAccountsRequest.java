/*
 * Looks up migration accounts by username, with an optional personalId whose country defaults to
 * AppConstants.countryCode.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class GetMigrationAccountsRequest implements IRequestParameters {

    public String username;
    /**
     * required = false lets personalId be null or absent.
     */
    @Element(required = false)
    public String personalId;
    public String personalIdCountry = AppConstants.countryCode;

}
