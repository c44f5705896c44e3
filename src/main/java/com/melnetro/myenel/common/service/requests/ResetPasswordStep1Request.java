package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * First reset step by email or phone; all fields default to empty.
 */
@XmlDefault
public class ResetPasswordStep1Request implements IRequestParameters {

    public String email = "";
    public String phone = "";
    public String passwordResetMethod = "";

}
