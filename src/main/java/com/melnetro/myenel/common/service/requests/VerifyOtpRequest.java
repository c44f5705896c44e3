package com.melnetro.myenel.common.service.requests;

import ab.b_2;

/**
 * code must go with the verificationId it belongs to.
 */
@b_2
public class VerifyOtpRequest implements IRequestParameters {

    public String code;
    public String verificationId;

}
