/*
 * Groups invoice items under a client, and the required documentList feeds the unpaid totals in
 * OnlinePaymentsListResponse.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class InvoiceGroup {

    @ElementList
    public List<InvoiceItem> documentList;

    /**
     * Both client fields stay empty strings when absent.
     */
    @Element(required = false)
    public String clientCode = "";

    @Element(required = false)
    public String clientName = "";

    public List<InvoiceItem> getDocumentList() { return documentList; }



}
