/*
 * Strictly parsed response carrying a required Rows list of UserToken entries.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import java.util.List;

@Root
public class GetTokenResponse {

  @ElementList
  public List<UserToken> Rows;
}
