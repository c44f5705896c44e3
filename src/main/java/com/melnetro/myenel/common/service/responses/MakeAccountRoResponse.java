/*
 * Holds the required cros_user string from a strictly parsed response.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class MakeAccountRoResponse {

  @Element
  public String cros_user;
}
