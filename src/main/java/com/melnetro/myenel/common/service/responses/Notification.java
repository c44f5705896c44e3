/*
 * One notification setting row of GetNotificationsSettingsResponse, with three channel flags and
 * three matching editabil_ flags. All eight elements are required under a strict root.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Notification {

  @Element
  public String cod;

  @Element
  public String descriere;

  @Element
  public boolean email;

  @Element
  public boolean mobile;

  @Element
  public boolean sms;

  @Element
  public boolean editabil_email;

  @Element
  public boolean editabil_mobile;

  @Element
  public boolean editabil_sms;
}
