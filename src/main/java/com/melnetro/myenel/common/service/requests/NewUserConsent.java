package com.melnetro.myenel.common.service.requests;

import xml.XmlElement;
import xml.XmlRoot;

import com.melnetro.myenel.common.utils.AppConstants;

/**
 * One consent row inside SetConsentsUserRequest.Rows, with language and channel preset.
 */
@XmlRoot
public class NewUserConsent {

    @XmlElement
    public boolean given;
    @XmlElement
    public String id;
    @XmlElement
    public String id_group;
    @XmlElement
    public String language = AppConstants.localeTag;
    @XmlElement
    public String channel = AppConstants.appRomKeyAlias;
}
