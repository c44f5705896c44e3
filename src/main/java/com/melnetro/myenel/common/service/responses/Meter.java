/*
 * Leniently parsed meter and dial record listed by MeterReadingsResponse, where unknown elements
 * are ignored.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class Meter {

  @Element
  public long idMeter;

  @Element
  public String series;

  @Element
  public String pod;

  @Element
  public double oldIndex;

  /**
   * Only newIndex and message are optional, and a missing newIndex reads as 0.0.
   */
  @Element(required = false)
  public double newIndex;

  @Element
  public String oldDate;

  @Element
  public String measuredSize;

  @Element
  public String meterTypeDetails;

  @Element
  public String codeDial;

  @Element
  public long idDial;

  @Element(required = false)
  public String message;
}
