package com.melnetro.myenel.common.service.requests;

import xml.XmlDefault;

/**
 * Single invoice by invoice id and document store id.
 */
@XmlDefault
public class InvoiceRequest implements IRequestParameters {

    public String idInvoice;
    public String idFilenet;

}
