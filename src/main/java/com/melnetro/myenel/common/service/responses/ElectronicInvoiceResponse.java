/*
 * Wraps the required Rows list of ElectronicInvoice items behind getElectronicInvoices, since the
 * field itself is package-private.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class ElectronicInvoiceResponse {

    @ElementList
    List<ElectronicInvoice> Rows;

    public List<ElectronicInvoice> getElectronicInvoices() {
        return Rows;
    }
}
