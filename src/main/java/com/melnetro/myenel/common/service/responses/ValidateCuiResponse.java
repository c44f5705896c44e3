/*
 * Maps a response whose only element, message, is optional and stays null when absent.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ValidateCuiResponse {
    @Element(required = false) public String message;
}
