package io.realm;

import java.io.Serializable;

/**
 * Stand-in for Realm's model base class: an object knows the realm that stores it.
 */
public abstract class RealmObject implements Serializable {
    transient Realm realm;

    /**
     * Removes this object from its realm; must run inside a write.
     */
    public final void deleteFromRealm() {
        realm.checkInTransaction();
        realm.objects.remove(this);
        realm = null;
    }
}
