package com.melnetro.myenel.common.service.requests;

import ab.b_2;

/**
 * Second mail-change step; validationCode is the code from the first step.
 */
@b_2
public class UpdateMailStep2Request implements IRequestParameters {

    public String validationCode;

}
