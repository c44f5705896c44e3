/*
 * Repeats the step 1 fields and adds the validation code plus the new and confirmed passwords,
 * with every field starting as an empty string.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class ResetPasswordStep2Request implements IRequestParameters {

    public String email = "";
    public String phone = "";
    public String passwordResetMethod = "";
    public String validationCode = "";
    public String newPassword = "";
    public String confirmNewPassword = "";
}
