/*
 * Links a legacy login (legacyUsername, legacyPassword, exuid) to an enelid; both channel fields
 * come prefilled when the object is built.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class AssociateMigrationAccountRequest implements IRequestParameters {
    public String enelid;
    public String legacyUsername;
    public String legacyPassword;
    public String exuid;
    public String legacyChannel = "ENEL_ROMANIA";
    /**
     * Copied from AppConstants at construction, so callers set it only to override it.
     */
    public String channel = AppConstants.appRomKeyAlias;
}
