/*
 * One consent row for SetConsentsUserRequest: the given flag, consent id and id_group, with
 * language and channel prefilled from AppConstants.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import com.melnetro.myenel.common.utils.AppConstants;

@Root
public class NewUserConsent {

    @Element
    public boolean given;
    @Element
    public String id;
    @Element
    public String id_group;
    @Element
    public String language = AppConstants.localeTag;
    @Element
    public String channel = AppConstants.appRomKeyAlias;
}
