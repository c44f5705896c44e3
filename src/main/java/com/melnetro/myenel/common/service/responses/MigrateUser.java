/*
 * Serializable entry of the GetMigrationUserResponse list. Every element is optional and left null
 * when absent, though the strict root still rejects unrecognized elements.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import java.io.Serializable;

@Root
public class MigrateUser implements Serializable {

  @Element(required = false)
  public String legacyUserId;

  @Element(required = false)
  public String username;

  @Element(required = false)
  public String firstName;

  @Element(required = false)
  public String lastName;

  @Element(required = false)
  public String country;

  @Element(required = false)
  public String personalId;

  @Element(required = false)
  public String personalIdCountry;
}
