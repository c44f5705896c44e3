package com.melnetro.myenel.common.service.requests;

import ab.b_2;

/**
 * Body of the first mail-change step; the new address travels in mail.
 */
@b_2
public class UpdateMailStep1Request implements IRequestParameters {

    public String mail;

}
