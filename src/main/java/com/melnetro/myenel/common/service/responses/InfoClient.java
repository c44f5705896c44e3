/*
 * Client contact record that is both read from XML and stored as a Realm object, with helpers that
 * split the contact person's name. All elements are optional. The constructor sets every string to
 * an empty string and both flags to false, so absent elements keep those defaults rather than
 * null. The realmGet$ and realmSet$ methods satisfy the Realm proxy interface by reading and
 * writing the fields directly, and the name helpers read through them.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import io.realm.RealmObject;
import io.realm.com_melnetro_myenel_common_service_responses_InfoClientRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

@Root
public class InfoClient extends RealmObject implements Serializable, com_melnetro_myenel_common_service_responses_InfoClientRealmProxyInterface {

    @Element(required = false)
    public String clientCode;

    @Element(required = false)
    public String contactPerson;

    @Element(required = false)
    public String name;

    @Element(required = false)
    public String email;

    @Element(required = false)
    public String phone;

    @Element(required = false)
    public String county;

    @Element(required = false)
    public String accountType;

    @Element(required = false)
    public boolean nameRequired;

    @Element(required = false)
    public boolean cnpRequired;

    /**
     * Defaults are written through realmSet$ after the context step, so a subclass overriding
     * these accessors receives them too.
     */
    public InfoClient() {
      // Managed Realm proxies need their object context set up first
      if (this instanceof RealmObjectProxy) {
        ((RealmObjectProxy) this).realm$injectObjectContext();
      }
      realmSet$clientCode("");
      realmSet$contactPerson("");
      realmSet$name("");
      realmSet$email("");
      realmSet$phone("");
      realmSet$county("");
      realmSet$accountType("");
      realmSet$nameRequired(false);
      realmSet$cnpRequired(false);
    }

  /**
   * Takes every space-separated token after the first as the first name and trims the result:
   * "Popescu Ion Maria" yields "Ion Maria". A single token, an empty value or null yields an empty
   * string.
   */
  public String getFirstName() {
      if(realmGet$contactPerson() != null) {
          String[] splitedName = realmGet$contactPerson().split(" ");
          String firstName = "";
          for (int i = 1; i < splitedName.length; i++) {
              firstName += splitedName[i] + " ";
          }
          return firstName.trim();
      }
      return "";
  }

  /**
   * Takes the first space-separated token: "Popescu Ion Maria" yields "Popescu". A null contact
   * person gives an empty string. A value starting with a space also gives an empty string,
   * because split keeps that leading empty token.
   */
  public String getLastName() {
    String lastName = "";
    if (realmGet$contactPerson() != null) {
      String[] splitedName = realmGet$contactPerson().split(" ");
      lastName = splitedName[0];
    }
    return lastName;
  }

    /**
     * These are plain field accessors, and getFirstName and getLastName go through these getters
     * rather than the fields.
     */
    @Override
    public String realmGet$accountType() {
        return accountType;
    }

    @Override
    public String realmGet$clientCode() {
        return clientCode;
    }

    @Override
    public boolean realmGet$cnpRequired() {
        return cnpRequired;
    }

    @Override
    public String realmGet$contactPerson() {
        return contactPerson;
    }

    @Override
    public String realmGet$county() {
        return county;
    }

    @Override
    public String realmGet$email() {
        return email;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public boolean realmGet$nameRequired() {
        return nameRequired;
    }

    @Override
    public String realmGet$phone() {
        return phone;
    }

    @Override
    public void realmSet$accountType(String accountType) {
        this.accountType = accountType;
    }

    @Override
    public void realmSet$clientCode(String clientCode) {
        this.clientCode = clientCode;
    }

    @Override
    public void realmSet$cnpRequired(boolean cnpRequired) {
        this.cnpRequired = cnpRequired;
    }

    @Override
    public void realmSet$contactPerson(String contactPerson) {
        this.contactPerson = contactPerson;
    }

    @Override
    public void realmSet$county(String county) {
        this.county = county;
    }

    @Override
    public void realmSet$email(String email) {
        this.email = email;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$nameRequired(boolean nameRequired) {
        this.nameRequired = nameRequired;
    }

    @Override
    public void realmSet$phone(String phone) {
        this.phone = phone;
    }

}
