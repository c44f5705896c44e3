/*
 * Account profile record that is both read from XML and stored as a Realm object. The strict root
 * requires country and enabled. Every other element is optional, and the optional strings stay
 * null when absent. Its realmGet$ and realmSet$ methods satisfy the Realm proxy interface by
 * reading and writing the fields directly.
 */
package com.melnetro.myenel.common.service.responses;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

import io.realm.RealmObject;
import io.realm.com_melnetro_myenel_common_service_responses_ProfileAccountRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

@Root
public class ProfileAccount extends RealmObject implements Serializable, com_melnetro_myenel_common_service_responses_ProfileAccountRealmProxyInterface {

  /**
   * Required, like enabled below, so a response missing either one fails to parse.
   */
  @Element
  public String country;

  @Element(required = false)
  public String firstName;

  @Element(required = false)
  public String lastName;

  @Element(required = false)
  public String phoneNumber;

  @Element(required = false)
  public String email;

  @Element
  public boolean enabled;

  @Element(required = false)
  public String personalId;

  @Element(required = false)
  public String personalIdCountry;

  @Element(required = false)
  public String businessId;

  @Element(required = false)
  public String businessIdCountry;

  /**
   * credentialMessage and credentialRequired are separate optional elements, and neither is
   * derived from the other here.
   */
  @Element(required = false)
  public String credentialMessage;

  @Element(required = false)
  public boolean credentialRequired;

  /**
   * Only credentialRequired is given a default, and it goes through realmSet$ so a subclass
   * overriding that setter receives it.
   */
  public ProfileAccount() {
    // Managed Realm proxies need their object context set up first
    if (this instanceof RealmObjectProxy) {
      ((RealmObjectProxy) this).realm$injectObjectContext();
    }
    realmSet$credentialRequired(false);
  }

  /**
   * Plain accessors that neither validate nor transform, so a null left by parsing passes straight
   * through.
   */
  @Override
  public String realmGet$businessId() {
    return businessId;
  }

  @Override
  public String realmGet$businessIdCountry() {
    return businessIdCountry;
  }

  @Override
  public String realmGet$country() {
    return country;
  }

  @Override
  public String realmGet$credentialMessage() {
    return credentialMessage;
  }

  /**
   * Returns the field, which the constructor sets to false before parsing.
   */
  @Override
  public boolean realmGet$credentialRequired() {
    return credentialRequired;
  }

  @Override
  public String realmGet$email() {
    return email;
  }

  @Override
  public boolean realmGet$enabled() {
    return enabled;
  }

  @Override
  public String realmGet$firstName() {
    return firstName;
  }

  @Override
  public String realmGet$lastName() {
    return lastName;
  }

  @Override
  public String realmGet$personalId() {
    return personalId;
  }

  @Override
  public String realmGet$personalIdCountry() {
    return personalIdCountry;
  }

  @Override
  public String realmGet$phoneNumber() {
    return phoneNumber;
  }

  /**
   * Setters assign values as given, null included, and the constructor relies on
   * realmSet$credentialRequired for its default.
   */
  @Override
  public void realmSet$businessId(String businessId) {
    this.businessId = businessId;
  }

  @Override
  public void realmSet$businessIdCountry(String businessIdCountry) {
    this.businessIdCountry = businessIdCountry;
  }

  @Override
  public void realmSet$country(String country) {
    this.country = country;
  }

  @Override
  public void realmSet$credentialMessage(String credentialMessage) {
    this.credentialMessage = credentialMessage;
  }

  @Override
  public void realmSet$credentialRequired(boolean credentialRequired) {
    this.credentialRequired = credentialRequired;
  }

  @Override
  public void realmSet$email(String email) {
    this.email = email;
  }

  @Override
  public void realmSet$enabled(boolean enabled) {
    this.enabled = enabled;
  }

  @Override
  public void realmSet$firstName(String firstName) {
    this.firstName = firstName;
  }

  @Override
  public void realmSet$lastName(String lastName) {
    this.lastName = lastName;
  }

  @Override
  public void realmSet$personalId(String personalId) {
    this.personalId = personalId;
  }

  @Override
  public void realmSet$personalIdCountry(String personalIdCountry) {
    this.personalIdCountry = personalIdCountry;
  }

  @Override
  public void realmSet$phoneNumber(String phoneNumber) {
    this.phoneNumber = phoneNumber;
  }
}
