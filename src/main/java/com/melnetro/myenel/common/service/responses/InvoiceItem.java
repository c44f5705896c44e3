/*
 * One payable document in an InvoiceGroup, strictly parsed, where supplyType and paymentCode are
 * the only optional elements.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class InvoiceItem {

    @Element
    public String document = "";

    @Element
    public String documentId = "";

    @Element
    public String maturity = "";

    /**
     * Boxed, and used directly as the map key when unpaid items are totalled per organization.
     */
    @Element
    public Integer organizationId = 0;

    @Element
    public Float balance = 0f;

    @Element
    public String status = "";

    @Element
    public Boolean selected = false;

    @Element(required = false)
    public String supplyType = "";

    @Element(required = false)
    public String paymentCode = "";
}
