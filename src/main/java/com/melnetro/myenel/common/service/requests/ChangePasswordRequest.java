package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Defaults are empty strings, so unset fields serialize as empty rather than null.
 */
@XmlDefault
public class ChangePasswordRequest implements IRequestParameters {

    public String oldPassword = "";
    public String newPassword = "";
    public String confirmNewPassword = "";

}
