/*
 * Keeps every object in one list and serialises the whole list to default.realm in the files
 * folder on each commit. A new Realm reads that file back and links each object to itself. Without
 * init nothing is read or written, and copyToRealm and commitTransaction throw outside a
 * transaction.
 */
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Realm's database (io.realm:realm-android, whose native store cannot load here): an
 * in-process object store answering the calls the app makes: beginTransaction, copyToRealm,
 * commitTransaction and where(class), which starts a query. Each commit writes the objects to a
 * file in the app's files folder, and a new realm reads them back.
 */
public class Realm {
    static File directory;
    final List<RealmObject> objects = new ArrayList<>();
    boolean inTransaction;

    /**
     * Keeps the realm's file in the app's files folder; the app calls it once at its start.
     */
    public static void init(Context context) {
        directory = context.getFilesDir();
    }

    @SuppressWarnings("unchecked")
    public Realm() {
        File file = directory == null ? null : new File(directory, "default.realm");
        if (file == null || !file.exists()) {
            return;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            objects.addAll((List<RealmObject>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
        for (RealmObject object : objects) {
            object.realm = this;
        }
    }

    /**
     * Begins a write; changes are allowed until commitTransaction().
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    /**
     * Stores the object in this realm and returns it.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        object.realm = this;
        objects.add(object);
        return object;
    }

    /**
     * Commits the write begun by beginTransaction().
     */
    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
        if (directory == null) {
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(directory, "default.realm")))) {
            out.writeObject(new ArrayList<>(objects));
        } catch (IOException e) {
            throw new IllegalStateException("Cannot write the realm", e);
        }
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
