/*
 * Stand-in for Realm Java (io.realm), which needs its Gradle plugin and native library and can't
 * run on the JVM here (see README): an in-memory store per configuration, with just the members
 * that the app calls. Objects are kept as stored; copies handed out are the stored objects.
 */
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, Realm> instances = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<Object>> tables = new HashMap<>();

    public interface Transaction {
        void execute(Realm realm);
    }

    public static synchronized void init(Context context) {
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init() and setDefaultConfiguration() first");
        }
        return instances.computeIfAbsent(defaultConfiguration.getRealmFileName(), name -> new Realm());
    }

    synchronized List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    public synchronized void executeTransaction(Transaction transaction) {
        // A transaction that throws keeps the changes made before the throw; Realm cancels them.
        transaction.execute(this);
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public synchronized void delete(Class<?> clazz) {
        table(clazz).clear();
    }

    public synchronized void insert(Object object) {
        table(object.getClass()).add(object);
    }

    public synchronized void insert(Collection<?> objects) {
        for (Object object : objects) {
            insert(object);
        }
    }

    public <E> E copyFromRealm(E object) {
        return object;
    }

    public <E> List<E> copyFromRealm(Iterable<E> objects) {
        List<E> copy = new ArrayList<>();
        for (E object : objects) {
            copy.add(object);
        }
        return copy;
    }

    /**
     * Does nothing; Realm closes the instance once each getDefaultInstance() call is matched by
     * close().
     */
    public void close() {
    }
}
