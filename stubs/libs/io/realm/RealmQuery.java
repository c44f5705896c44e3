/* Stand-in for Realm's query (see Realm.java): all objects of one class. */
package io.realm;

import java.util.List;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public E findFirst() {
        List<E> all = findAll();
        return all.isEmpty() ? null : all.get(0);
    }

    /**
     * A snapshot, unlike Realm's live results: later inserts don't appear.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        synchronized (realm) {
            for (Object object : realm.table(clazz)) {
                results.add(clazz.cast(object));
            }
        }
        return results;
    }
}
