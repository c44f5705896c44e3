/*
 * Strictly parsed notice entry of NoticeListResponse with two Date elements, where every element
 * is required except idFilenet.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.util.Date;

@Root
public class Notice {

  @Element
  public Date data_deconectarii;

  @Element
  public String denumire_stare;

  @Element
  public long id_loccons;

  @Element
  public String nr_preaviz;

  @Element
  public String propdec_id;

  @Element
  public Date propdec_data;

  @Element
  public double valoare;

  /**
   * Stays an empty string when absent.
   */
  @Element(required = false)
  public String idFilenet = "";
}
