/*
 * One leniently parsed row of meter index history, with a helper that normalizes its unit text.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import com.melnetro.myenel.common.utils.UnitTextUtils;

@Root(strict = false)
public class IndexHistoryItem {

  /**
   * All six elements are required, so parsing replaces these initial values.
   */
  @Element
  public long idInvoice = 0;

  @Element
  public String period = "";

  @Element
  public String oldIndex = "";

  @Element
  public String newIndex = "";

  @Element
  public String quantity = "";

  @Element
  public String um = "";

  public String getNormalizedMeasureUnit() {
    return UnitTextUtils.normalizeUnit(this.um);
  }
}
