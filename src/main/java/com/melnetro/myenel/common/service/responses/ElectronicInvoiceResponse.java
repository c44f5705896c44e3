package com.melnetro.myenel.common.service.responses;

import ab.ElementList;
import ab.Root;

import java.util.List;

@Root
public class ElectronicInvoiceResponse {

    /**
     * Rows has package access; callers outside use getElectronicInvoices.
     */
    @ElementList
    List<ElectronicInvoice> Rows;

    public List<ElectronicInvoice> getElectronicInvoices() {
        return Rows;
    }
}
