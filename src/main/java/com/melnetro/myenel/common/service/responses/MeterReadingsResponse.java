/*
 * Wraps the required Rows list of meters and returns that same list from getMeterReadings.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class MeterReadingsResponse {

  @ElementList
  List<Meter> Rows;

  public List<Meter> getMeterReadings() {
    return Rows;
  }
}
