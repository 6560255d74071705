package io.realm;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Stand-in for Realm's query results: the objects found, as a list.
 */
public class RealmResults<E> extends ArrayList<E> {

    /**
     * A copy ordered by the given field's values.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        RealmResults<E> sorted = new RealmResults<>();
        sorted.addAll(this);
        // A null field value throws NullPointerException here, though Realm sorts null values.
        Collections.sort(sorted, (x, y) -> ((Comparable) RealmQuery.fieldValue(x, fieldName)).compareTo(RealmQuery.fieldValue(y, fieldName)));
        if (sortOrder == Sort.DESCENDING) {
            Collections.reverse(sorted);
        }
        return sorted;
    }
}
