package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;
import xml.XmlElement;

import com.melnetro.myenel.common.utils.AppConstants;

/**
 * Requests an autologin token for a migrated user identified by exuid.
 */
@XmlDefault
public class GetMigrationAutologinTokenRequest implements IRequestParameters {

    @XmlElement
    public String exuid;
    @XmlElement
    public String channel = AppConstants.appRomKeyAlias;
}
