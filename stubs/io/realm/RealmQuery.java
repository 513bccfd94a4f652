// Stand-in for Realm's RealmQuery (io.realm:realm-android): Realm's native library and bytecode
// transformer do not run on the JVM, so queries filter the in-memory store by reflection.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A filter over the stored objects of one class. Every condition must hold for an object to match.
 */
public class RealmQuery<E> {
    private final List<E> objects;
    private final List<Condition> conditions = new ArrayList<>();

    RealmQuery(List<E> objects) {
        this.objects = objects;
    }

    /**
     * Matches objects whose field equals value. The path may go through links, as in
     * "parents.value"; a null link on the way does not match.
     */
    public RealmQuery<E> equalTo(String fieldPath, String value) {
        conditions.add(new Condition(fieldPath, value, false));
        return this;
    }

    /**
     * Matches objects whose String field contains value, case-sensitively.
     */
    public RealmQuery<E> contains(String fieldPath, String value) {
        conditions.add(new Condition(fieldPath, value, true));
        return this;
    }

    public RealmResults<E> findAll() {
        List<E> matches = new ArrayList<>();
        for (E object : objects) {
            if (matches(object)) {
                matches.add(object);
            }
        }
        return new RealmResults<>(matches);
    }

    private boolean matches(E object) {
        for (Condition condition : conditions) {
            Object actual = read(object, condition.fieldPath);
            if (!condition.contains) {
                if (actual == null ? condition.value != null : !actual.equals(condition.value)) {
                    return false;
                }
            } else if (!(actual instanceof String) || condition.value == null
                    || !((String) actual).contains(condition.value)) {
                return false;
            }
        }
        return true;
    }

    private static Object read(Object object, String fieldPath) {
        Object value = object;
        for (String name : fieldPath.split("\\.")) {
            if (value == null) {
                return null;
            }
            try {
                value = Realm.field(value.getClass(), name).get(value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return value;
    }

    private static class Condition {
        final String fieldPath;
        final String value;
        final boolean contains;

        Condition(String fieldPath, String value, boolean contains) {
            this.fieldPath = fieldPath;
            this.value = value;
            this.contains = contains;
        }
    }
}
