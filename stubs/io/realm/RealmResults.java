// Stand-in for Realm's RealmResults (io.realm:realm-android): Realm's native library and bytecode
// transformer do not run on the JVM.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * The objects a query matched, in the order they were stored. The list is fixed when the query
 * runs; later writes do not change it.
 */
public class RealmResults<E> extends AbstractList<E> {
    private final List<E> items;

    RealmResults(List<E> items) {
        this.items = items;
    }

    @Override
    public E get(int location) {
        return items.get(location);
    }

    @Override
    public int size() {
        return items.size();
    }
}
