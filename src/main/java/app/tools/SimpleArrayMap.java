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
        MapCollections collections = delegate;
        if (collections.entrySet == null) {
            collections.entrySet = new MapSetView(collections, 0);
        }
        return collections.entrySet;
    }

    @Override
    public Set keySet() {
        if (delegate == null) {
            delegate = new CollectionDelegate(0, this);
        }
        MapCollections collections = delegate;
        if (collections.keySet == null) {
            collections.keySet = new MapSetView(collections, 1);
        }
        return collections.keySet;
    }

    @Override
    public Collection values() {
        if (delegate == null) {
            delegate = new CollectionDelegate(0, this);
        }
        MapCollections collections = delegate;
        if (collections.values == null) {
            collections.values = new MapValuesView(collections);
        }
        return collections.values;
    }
}
