/*
 * Stand-in for the accessor interface that Realm's annotation processor generates for InfoClient.
 * Realm needs its Gradle plugin and native library, which can't run here (see README).
 */
package io.realm;

public interface com_melnetro_myenel_common_service_responses_InfoClientRealmProxyInterface {
    String realmGet$accountType();
    String realmGet$clientCode();
    boolean realmGet$cnpRequired();
    String realmGet$contactPerson();
    String realmGet$county();
    String realmGet$email();
    String realmGet$name();
    boolean realmGet$nameRequired();
    String realmGet$phone();
    void realmSet$accountType(String accountType);
    void realmSet$clientCode(String clientCode);
    void realmSet$cnpRequired(boolean cnpRequired);
    void realmSet$contactPerson(String contactPerson);
    void realmSet$county(String county);
    void realmSet$email(String email);
    void realmSet$name(String name);
    void realmSet$nameRequired(boolean nameRequired);
    void realmSet$phone(String phone);
}
