/*
 * Wraps the required Rows list of invoices and hands that same list out through getInvoices.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class InvoicesResponse {

  @ElementList
  List<Invoice> Rows;

  public List<Invoice> getInvoices() {
    return Rows;
  }
}
