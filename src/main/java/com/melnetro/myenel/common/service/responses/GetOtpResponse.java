/*
 * Carries the required verificationId element returned in a strictly parsed response.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class GetOtpResponse {

    @Element
    public String verificationId;
}
