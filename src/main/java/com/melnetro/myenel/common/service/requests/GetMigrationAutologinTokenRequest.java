/*
 * Sends an exuid and a channel, both explicitly required elements; channel starts as
 * AppConstants.appRomKeyAlias, so only exuid must be set.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.Element;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class GetMigrationAutologinTokenRequest implements IRequestParameters {

    @Element
    public String exuid;
    @Element
    public String channel = AppConstants.appRomKeyAlias;
}
