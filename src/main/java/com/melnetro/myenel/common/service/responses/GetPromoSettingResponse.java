/*
 * Maps a strict response holding one required boolean Result element.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class GetPromoSettingResponse {

  @Element
  public boolean Result;
}
