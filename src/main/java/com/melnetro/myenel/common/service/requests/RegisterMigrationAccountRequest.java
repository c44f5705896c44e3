/*
 * Registers a new account for a legacy exuid, carrying contact details, names, the password pair
 * and two acceptance booleans. processChannel, countryCode and language are copied from
 * AppConstants at construction. email and phone start empty, while the other strings start null.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class RegisterMigrationAccountRequest implements IRequestParameters {

    public String exuid;
    public String email = "";
    public String phone = "";
    public String accountValidationMethod;
    public String processChannel = AppConstants.appRomKeyAlias;
    public String firstName;
    public String lastName;
    public String password;
    public String password2;
    public boolean accept_tc;
    public boolean accept_gdpr;
    public String countryCode = AppConstants.countryCode;
    public String language = AppConstants.localeTag;
    /**
     * Optional elements, so either cui or cnp may be left null.
     */
    @Element(required = false)
    public String cui;

    @Element(required = false)
    public String cnp;
}
