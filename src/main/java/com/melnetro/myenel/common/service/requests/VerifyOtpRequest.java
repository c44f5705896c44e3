/*
 * Request body pairing an entered code with a verificationId, both as elements.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class VerifyOtpRequest implements IRequestParameters {

    public String code;
    public String verificationId;

}
