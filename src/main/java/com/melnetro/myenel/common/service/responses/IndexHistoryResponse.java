/*
 * Wraps the required Rows list of history items and exposes that same list through getIndexes.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class IndexHistoryResponse {

  @ElementList
  List<IndexHistoryItem> Rows;

  public List<IndexHistoryItem> getIndexes() {
    return Rows;
  }
}
