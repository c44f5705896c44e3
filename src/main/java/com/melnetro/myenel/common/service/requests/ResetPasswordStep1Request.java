/*
 * Email, phone and reset method, all empty by default, for starting a password reset.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class ResetPasswordStep1Request implements IRequestParameters {

    public String email = "";
    public String phone = "";
    public String passwordResetMethod = "";

}
