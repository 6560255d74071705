package io.realm.internal;

/**
 * Stand-in for the interface of Realm's generated model proxies; this store makes no proxies.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
