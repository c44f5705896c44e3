/*
 * Request body for a code check. sp and preferredLanguage are filled from AppConstants when the
 * object is built, so callers set only code.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

import com.melnetro.myenel.common.utils.AppConstants;

@Default
public class ValidateCodeUQIDRequest implements IRequestParameters {

    public String code;

    public String sp = AppConstants.appRomKeyAlias;

    public String preferredLanguage = AppConstants.localeTag;
}
