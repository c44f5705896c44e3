package com.melnetro.myenel.common.service;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

import org.simpleframework.xml.transform.Transform;

/**
 * Use this class to parse/convert xml data to date.
 *
 */
public class DateTransform implements Transform {

  /**
   * DateFormat is not synchronized, so sharing one transform across threads that parse at the same
   * time can corrupt results.
   */
  private DateFormat dateFormat;

  public DateTransform(DateFormat dateFormat) {
    this.dateFormat = dateFormat;
  }

  @Override
  public String write(Object o) {
    // Only Date values may be written; any other type fails the cast.
    return formatDate((Date) o);
  }

  @Override
  public Date read(String s) throws ParseException {
    // Input that does not match the format throws ParseException, which ends reading of the
    // document.
    return dateFormat.parse(s);
  }


  /**
     * Converts date to string.
     *
     * @param date the date that is converted
     * @return the string of date
     */
  public String formatDate(Date date) {
    return dateFormat.format(date);
  }
}
