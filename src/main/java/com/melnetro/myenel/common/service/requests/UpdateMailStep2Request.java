/*
 * Request body carrying the validation code for the second mail-update step, serialized through
 * @Default.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class UpdateMailStep2Request implements IRequestParameters {

    public String validationCode;

}
