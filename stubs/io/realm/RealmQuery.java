package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Stand-in for Realm's query: equalTo(field, value) adds a condition on a model field and findAll()
 * finds every stored object of the class that meets all conditions.
 */
public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, Object> conditions = new LinkedHashMap<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, Object value) {
        // Realm rejects an unknown field here; this stub checks names only in findAll, against
        // stored objects.
        conditions.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        // Unlike Realm's live results, this list never updates.
        RealmResults<E> results = new RealmResults<>();
        for (RealmObject object : realm.objects) {
            if (clazz.isInstance(object) && matches(object)) {
                results.add(clazz.cast(object));
            }
        }
        return results;
    }

    private boolean matches(Object object) {
        for (Map.Entry<String, Object> condition : conditions.entrySet()) {
            if (!Objects.equals(fieldValue(object, condition.getKey()), condition.getValue())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads a model field by its name, as Realm's columns are named after the fields.
     */
    static Object fieldValue(Object object, String fieldName) {
        try {
            return object.getClass().getField(fieldName).get(object);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Invalid field name: " + fieldName, e);
        }
    }
}
