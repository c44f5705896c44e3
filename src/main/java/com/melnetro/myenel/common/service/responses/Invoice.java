/*
 * Leniently parsed invoice row that ignores unknown elements, with a toString that prints every
 * field except annexes.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.Date;
import java.util.List;

@Root(strict = false)
public class Invoice {

  public enum Status {
    Paid,
    Unpaid
  }

  @Element
  public String idInvoiceBill;

  /**
   * Optional text elements keep an empty string when absent, unlike notes, which stays null.
   */
  @Element(required = false)
  public String paymentCode = "";

  @Element
  public double amount;

  /**
   * Left at 0.0 when the element is absent.
   */
  @Element(required = false)
  public double currentAmount;

  /**
   * Has no XML annotation, so parsing leaves it null, and nothing in this class sets it.
   */
  public Status status;

  @Element
  public double kwh;

  @Element
  public String bill;

  @Element
  public Date date;

  @Element
  public Date maturity;

  @Element
  public double vat;

  @Element(required = false)
  public String notes;

  @Element(required = false)
  public String idFilenet = "";

  /**
   * Defaults to true when the element is absent.
   */
  @Element(required = false)
  public boolean FE = true;

  /**
   * Read from an Annexes element, and null when that element is absent.
   */
  @ElementList(name = "Annexes", required = false)
  public List<Annex> annexes;

  @Override
  public String toString() {
    return "Invoice{" +
            "id=" + idInvoiceBill +
            ", paymentCode=" + paymentCode +
            ", amount=" + amount +
            ", currentAmount=" + currentAmount +
            ", status=" + status +
            ", kwh=" + kwh +
            ", bill=" + bill +
            ", date=" + date +
            ", maturity=" + maturity +
            ", vat=" + vat +
            ", notes=" + notes +
            ", idFilenet="+idFilenet+
            ", FE=" + FE+
            '}';
  }
}
