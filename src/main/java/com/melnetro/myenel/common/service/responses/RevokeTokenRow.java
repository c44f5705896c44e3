/*
 * One revoke result row, where both token elements are optional and stay null when absent.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class RevokeTokenRow {

  @Element(required = false)
  public String RevokedRefreshToken;

  @Element(required = false)
  public String RevokedAccessToken;
}
