/*
 * Exposes the IndexedMap storage through the java.util.Map view methods. One CollectionDelegate of
 * kind 0 is created lazily and shared by all three views. It caches the entry set, the key set and
 * the values collection, so each view object is created once and returned again on later calls.
 */
package app.tools;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SimpleArrayMap extends IndexedMap implements Map {

    public CollectionDelegate delegate;

    public SimpleArrayMap() {
    }

    @Override
    public void putAll(Map map) {
        // Capacity grows once, up front, for the case where no keys are shared. For example, 4
        // entries plus a 3-entry map reserves 7.
        int N = map.size() + size;
        ensureCapacity(N);
        Iterator it = map.entrySet().iterator();
        while (it.hasNext()) {
            Entry e = (Entry) it.next();
            put(e.getKey(), e.getValue());
        }
    }

    @Override
    public Set entrySet() {
        if (delegate == null) {
            delegate = new CollectionDelegate(0, this);
        }
        MapCollection collections = delegate;
        if (collections.mEntrySet == null) {
            // entrySet and keySet both use MapKeySet and are told apart by the second argument: 0
            // here, 1 for keys.
            collections.mEntrySet = new MapKeySet(collections, 0);
        }
        return collections.mEntrySet;
    }

    @Override
    public Set keySet() {
        if (delegate == null) {
            delegate = new CollectionDelegate(0, this);
        }
        MapCollection collections = delegate;
        if (collections.mKeySet == null) {
            collections.mKeySet = new MapKeySet(collections, 1);
        }
        return collections.mKeySet;
    }

    @Override
    public Collection values() {
        if (delegate == null) {
            delegate = new CollectionDelegate(0, this);
        }
        MapCollection collections = delegate;
        if (collections.mValues == null) {
            collections.mValues = new TableCollection(collections);
        }
        return collections.mValues;
    }
}
