/*
 * Strictly parsed location entry of NoticeConsumptionLocationResponse.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class NoticeConsumptionLocation {

  @Element
  public String loccons_id;

  @Element
  public String loccons_nr;

  @Element
  public String adresa;

  @Element
  public String tip_consumator;

  /**
   * Not mapped to XML, so parsing leaves it as an empty string.
   */
  public String supplyType = "";

  /**
   * Read from tip_gdpr, and "MASTER" remains when that element is absent.
   */
  @Element(name = "tip_gdpr", required = false)
  public String gdprType = "MASTER";
}
