/*
 * Leniently parsed payment row of PaymentsResponse that ignores unknown elements, where every
 * element is required except receipt, which stays null when absent.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.util.Date;

@Root(strict = false)
public class Payment {

  @Element
  public long idPayment;

  @Element
  public Date date;

  @Element
  public double balance;

  @Element
  public double total;

  @Element
  public String type;

  @Element
  public String notes;

  @Element
  public String idPaymentReceipt;

  @Element
  public double advancePayment;

  @Element(required = false)
  public String receipt;
}
