/*
 * Strictly parsed response whose required Rows list holds RevokeTokenRow entries.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class RevokeTokenResponse {

  @ElementList
  public List<RevokeTokenRow> Rows;
}
