/*
 * Strict document row with required document, balance and maturity elements, and parsing replaces
 * the initial values.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PaymentDocumentItem {

    @Element
    public String document = "";

    @Element
    public float balance = 0f;

    @Element
    public String maturity = "";
}
