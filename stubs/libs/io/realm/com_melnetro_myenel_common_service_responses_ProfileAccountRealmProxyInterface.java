/*
 * Stand-in for the accessor interface that Realm's annotation processor generates for ProfileAccount.
 * Realm needs its Gradle plugin and native library, which can't run here (see README).
 */
package io.realm;

public interface com_melnetro_myenel_common_service_responses_ProfileAccountRealmProxyInterface {
    String realmGet$businessId();
    String realmGet$businessIdCountry();
    String realmGet$country();
    String realmGet$credentialMessage();
    boolean realmGet$credentialRequired();
    String realmGet$email();
    boolean realmGet$enabled();
    String realmGet$firstName();
    String realmGet$lastName();
    String realmGet$personalId();
    String realmGet$personalIdCountry();
    String realmGet$phoneNumber();
    void realmSet$businessId(String businessId);
    void realmSet$businessIdCountry(String businessIdCountry);
    void realmSet$country(String country);
    void realmSet$credentialMessage(String credentialMessage);
    void realmSet$credentialRequired(boolean credentialRequired);
    void realmSet$email(String email);
    void realmSet$enabled(boolean enabled);
    void realmSet$firstName(String firstName);
    void realmSet$lastName(String lastName);
    void realmSet$personalId(String personalId);
    void realmSet$personalIdCountry(String personalIdCountry);
    void realmSet$phoneNumber(String phoneNumber);
}
