package com.melnetro.myenel.common.service.requests;

import ab.b_2;

import com.melnetro.myenel.common.utils.AppConstants;

/**
 * sp and preferredLanguage are taken from AppConstants when the object is built, so only code
 * needs setting.
 */
@b_2
public class ValidateCodeUQIDRequest implements IRequestParameters {

    public String code;

    public String sp = AppConstants.appRomKeyAlias;

    public String preferredLanguage = AppConstants.localeTag;
}
