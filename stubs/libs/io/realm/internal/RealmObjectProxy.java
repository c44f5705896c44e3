/* Stand-in for the interface of Realm's managed proxies (see io/realm/Realm.java); no object here is one. */
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
