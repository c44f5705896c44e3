/*
 * Wraps the required Rows list of payments and returns that same list from getPayments.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class PaymentsResponse {

  @ElementList
  List<Payment> Rows;

  public List<Payment> getPayments() {
    return Rows;
  }
}
