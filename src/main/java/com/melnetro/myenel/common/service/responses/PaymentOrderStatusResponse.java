/*
 * Holds the required status string from a strictly parsed response.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class PaymentOrderStatusResponse {

  @Element
  public String status = "";
}
