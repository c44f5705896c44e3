/*
 * Carries a legacy username, password and exuid; channel is preset from
 * AppConstants.appRomKeyAlias, and @Default serializes all four fields.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class AssociateMigrationAccountToEnelIdRequest implements IRequestParameters {

     public String username;
     public String password;
     public String exuid;
     public String channel = AppConstants.appRomKeyAlias;


}
