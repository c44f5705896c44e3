package com.melnetro.myenel.common.service.responses;

import xml.Element;
import xml.Root;

/**
 * message is optional and may be null.
 */
@Root
public class ValidateCuiResponse {
    @Element(required = false) public String message;
}
