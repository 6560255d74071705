package io.realm;

/**
 * Stand-in for Realm's model base class: an object knows the realm that stores it.
 */
public abstract class RealmObject {
    Realm realm;

    /**
     * Removes this object from its realm; must run inside a write.
     */
    public final void deleteFromRealm() {
        realm.checkInTransaction();
        realm.objects.remove(this);
        realm = null;
    }
}
