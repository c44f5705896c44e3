/*
 * Holds the required invoice text element of a strictly parsed response.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class InvoiceResponse {

  @Element
  public String invoice;
}
