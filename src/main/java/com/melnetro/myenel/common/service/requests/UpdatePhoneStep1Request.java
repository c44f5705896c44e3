/*
 * Request body with one phone field for the first step of a phone update.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class UpdatePhoneStep1Request implements IRequestParameters {

    public String phone;

}
