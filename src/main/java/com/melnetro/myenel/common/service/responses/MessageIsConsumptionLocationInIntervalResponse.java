/*
 * Carries an optional message, which stays null when the response omits it.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class MessageIsConsumptionLocationInIntervalResponse {

    @Element(required = false)
    public String message;
}
