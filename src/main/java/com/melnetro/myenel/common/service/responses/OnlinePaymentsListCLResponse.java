/*
 * Wraps the required Rows list of client balance rows and returns that same list from
 * getCurrentBalance.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class OnlinePaymentsListCLResponse {

  @ElementList
  List<OnlineCLCurrentBalance> Rows;

  public List<OnlineCLCurrentBalance> getCurrentBalance() {
    return Rows;
  }
}
