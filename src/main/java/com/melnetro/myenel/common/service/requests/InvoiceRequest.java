/*
 * Identifies one invoice by idInvoice together with its idFilenet.
 */
package com.melnetro.myenel.common.service.requests;

import org.simpleframework.xml.Default;

@Default
public class InvoiceRequest implements IRequestParameters {

    public String idInvoice;
    public String idFilenet;

}
