package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's database (io.realm:realm-android, whose native store cannot load here): an
 * in-process object store answering the obfuscated calls the app makes: a() begins a write,
 * a(object) stores an object, g() commits, where(class) starts a query.
 */
public class Realm {
    final List<RealmObject> objects = new ArrayList<>();
    boolean inTransaction;

    /**
     * Begins a write; changes are allowed until g().
     */
    public void a() {
        inTransaction = true;
    }

    /**
     * Stores the object in this realm and returns it.
     */
    public <E extends RealmObject> E a(E object) {
        checkInTransaction();
        object.realm = this;
        objects.add(object);
        return object;
    }

    /**
     * Commits the write begun by a().
     */
    public void g() {
        checkInTransaction();
        inTransaction = false;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }
}
