/*
 * Maps a strict response holding the required boolean isHousehold element.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class IsHouseholdResponse {

  @Element
  public boolean isHousehold;
}
