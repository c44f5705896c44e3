package com.melnetro.myenel.common.service.requests;

import ab.b_2;

/**
 * Body of the first phone-change step; the new number travels in phone.
 */
@b_2
public class UpdatePhoneStep1Request implements IRequestParameters {

    public String phone;

}
