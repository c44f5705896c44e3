/*
 * Reads a link, plus an invoice number from invoice_number. strict=false makes Simple XML ignore
 * any other elements.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Annex {

    @Element
    public String link;

    @Element(name = "invoice_number")
    public String invoiceNumber;
}
