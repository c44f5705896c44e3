/*
 * Request body carrying the validation code for the second phone-update step.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class UpdatePhoneStep2Request implements IRequestParameters {

    public String validationCode;

}
