/*
 * Lazily creates one EventDatabase on the first getInstance call and hands that same object to
 * every later caller.
 */
package data.db;

import io.realm.Realm;

/**
 * The app's one event store, shared by the countdown list and add screens.
 */
public class EventDatabase extends Realm {
    private static EventDatabase instance;

    public static synchronized EventDatabase getInstance() {
        // synchronized stops two threads racing on the first call from each making an instance.
        if (instance == null) {
            instance = new EventDatabase();
        }
        return instance;
    }
}
