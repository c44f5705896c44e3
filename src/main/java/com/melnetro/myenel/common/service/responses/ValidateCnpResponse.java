package com.melnetro.myenel.common.service.responses;

import xml.Element;
import xml.Root;

/**
 * message is optional and may be null.
 */
@Root
public class ValidateCnpResponse {
    @Element(required = false) public String message;
}
