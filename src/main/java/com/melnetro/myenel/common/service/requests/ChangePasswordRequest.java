/*
 * Old, new and confirmation passwords, each starting as an empty string so none is null unless
 * reassigned.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class ChangePasswordRequest implements IRequestParameters {

    public String oldPassword = "";
    public String newPassword = "";
    public String confirmNewPassword = "";

}
