/*
 * Payment document with id, date, total, status and its item list. Every element is optional, so a
 * missing one keeps the shown initial value.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class GetInitiatedPaymentDocumentResponse {

    /**
     * Stays null when the list element is absent, and getBalanceList returns it unchanged.
     */
    @ElementList(required = false)
    List<PaymentDocumentItem> balanceList;
    @Element(required = false)
    public long idPaymentDocument = 0;

    @Element(required = false)
    public String date = "";

    @Element(required = false)
    public double total = 0.0;

    @Element(required = false)
    public String status = "";

    public List<PaymentDocumentItem> getBalanceList() {
        return balanceList;
    }
}
