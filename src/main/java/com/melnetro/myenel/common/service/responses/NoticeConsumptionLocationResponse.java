/*
 * Strictly parsed response whose required Rows list holds NoticeConsumptionLocation entries.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class NoticeConsumptionLocationResponse {

  @ElementList
  public List<NoticeConsumptionLocation> Rows;
}
