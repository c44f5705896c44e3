/*
 * Holds the required pdf_report text element of a strictly parsed response.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class GetNoticePdfResponse {

  @Element
  public String pdf_report;
}
