/*
 * Adapts a MapCollection into a java.util.Set. It reads and changes the container only through its
 * col methods and the map returned by colGetMap. Key mode supports lookup, removal, removeAll,
 * retainAll and array copies. Entry mode supports lookup, bulk add and iteration, but rejects
 * remove, removeAll, retainAll and toArray. add throws in both modes, and addAll throws in key
 * mode. Size, emptiness and clear behave the same in both modes, and hashCode follows the
 * java.util.Set rule for entries or for keys.
 */
package app.tools;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Set view over a MapCollection container. Mode 0 acts as the entry set, and any other mode acts
 * as the key set. Column 0 of colGetValue holds keys and column 1 holds values.
 */
public final class MapKeySet implements Set {
    /**
     * Chooses the behaviour of every method and is fixed at construction.
     */
    public final int mode;
    /**
     * Backing container. Every read and write goes straight to it, so changes to the container
     * show through this set at once.
     */
    public final MapCollection map;

    public MapKeySet(MapCollection container, int pos) {
        this.mode = pos;
        this.map = container;
    }

    @Override
    public boolean add(Object e) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public boolean addAll(Collection elements) {
        switch (this.mode) {
            case 0:
                // The result compares the size before and after, so an entry whose key already
                // exists reports no change. For example, adding a=1 to a container that already
                // holds key a gives false. Each element must be a Map.Entry, and the container
                // must be a CollectionDelegate, or the casts throw ClassCastException.
                int oldSize = this.map.colGetSize();
                Iterator it = elements.iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    MapCollection container = this.map;
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    CollectionDelegate collectionDelegate = (CollectionDelegate) container;
                    // When the delegate kind is not 0 the target is an SimpleSet, so only the key
                    // is stored and the value is dropped.
                    if (collectionDelegate.kind != 0) {
                        ((SimpleSet) collectionDelegate.target).add(key);
                        continue;
                    }
                    ((SimpleArrayMap) collectionDelegate.target).put(key, value);
                }
                return oldSize != this.map.colGetSize();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public void clear() {
        MapCollection container;
        switch (this.mode) {
            case 0:
                container = this.map;
                break;
            default:
                container = this.map;
                break;
        }
        container.colClear();
    }

    @Override
    public boolean contains(Object o) {
        int i = this.mode;
        boolean found = true;
        boolean matches = false;
        MapCollection container = this.map;
        switch (i) {
            case 0:
                if (o instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) o;
                    // An entry matches only if its key is present and the stored value equals the
                    // entry's value. The == test handles a null stored value against a null entry
                    // value, so a container holding k=null contains the entry k=null.
                    int indexOfKey = container.colIndexOf(entry.getKey());
                    if (indexOfKey >= 0) {
                        Object current = container.colGetValue(indexOfKey, 1);
                        Object value = entry.getValue();
                        if (current == value) {
                            matches = true;
                        } else if (current != null) {
                            matches = current.equals(value);
                        }
                    }
                    return matches;
                } else {
                    return false;
                }
            default:
                // Key mode answers from colIndexOf alone.
                if (container.colIndexOf(o) < 0) {
                    found = false;
                }
                return found;
        }
    }

    @Override
    public boolean containsAll(Collection elements) {
        // Entry mode calls contains on each element and stops at the first miss. Key mode asks the
        // map returned by colGetMap. An empty argument gives true in both modes.
        int i = this.mode;
        boolean allPresent = true;
        boolean allKeysPresent = true;
        switch (i) {
            case 0:
                Iterator it = elements.iterator();
                while (it.hasNext()) {
                    if (!this.contains(it.next())) {
                        allPresent = false;
                        break;
                    }
                }
                return allPresent;
            default:
                IndexedMap ref = this.map.colGetMap();
                Iterator it2 = elements.iterator();
                while (it2.hasNext()) {
                    if (!ref.containsKey(it2.next())) {
                        allKeysPresent = false;
                        break;
                    }
                }
                return allKeysPresent;
        }
    }

    @Override
    public boolean equals(Object o) {
        boolean result;
        switch (this.mode) {
            case 0:
                result = MapCollection.equalsSet(this, o);
                break;
            default:
                result = MapCollection.equalsSet(this, o);
                break;
        }

        return result;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        switch (this.mode) {
            case 0:
                // Adds keyHash ^ valueHash for each entry, with null counting as 0, which is the
                // Map.Entry hash. For example, entries with hash pairs (3,5) and (4,4) give 6 + 0
                // = 6.
                int index = this.map.colGetSize() - 1;
                while (index >= 0) {
                    Object key = this.map.colGetValue(index, 0);
                    int valueHash = 0;
                    int keyHash = key == null ? 0 : key.hashCode();
                    Object value = this.map.colGetValue(index, 1);
                    if (value != null) {
                        valueHash = value.hashCode();
                    }
                    hash += (valueHash ^ keyHash);
                    --index;
                }
                return hash;
            default:
                // The plain sum of key hashes, so the order of the keys does not change it.
                int keyIndex = this.map.colGetSize() - 1;
                while (keyIndex >= 0) {
                    Object key = this.map.colGetValue(keyIndex, 0);
                    hash = hash + (key == null ? 0 : key.hashCode());
                    --keyIndex;
                }
                break;
        }

        return hash;
    }

    @Override
    public boolean isEmpty() {
        int i = this.mode;
        boolean empty = true;
        MapCollection container = this.map;
        boolean noKeys = false;
        switch (i) {
            case 0:
                if (container.colGetSize() != 0) {
                    empty = false;
                }

                return empty;
            default:
                if (container.colGetSize() == 0) {
                    noKeys = true;
                }

                return noKeys;
        }
    }

    @Override
    public Iterator iterator() {
        Object entryIterator;
        switch (this.mode) {
            case 0:
                entryIterator = new ContainerEntryIterator(this.map);
                break;
            default:
                // Column 0 is passed, so this iterator walks the keys.
                entryIterator = new MapKeyIterator(this.map, 0);
                break;
        }

        return (Iterator) entryIterator;
    }

    @Override
    public boolean remove(Object object) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                MapCollection container = this.map;
                // Removes at most one slot, the index that colIndexOf finds for the key.
                int indexOf = container.colIndexOf(object);
                if (indexOf >= 0) {
                    container.colRemoveAt(indexOf);
                    return true;
                }
                return false;
        }
    }

    @Override
    public boolean removeAll(Collection collection) {
        int mode = this.mode;
        switch (mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Removes each element's key from the map; keys that are not present are ignored.
                // A change is reported by comparing the size before and after.
                IndexedMap indexedMap = this.map.colGetMap();
                int size = indexedMap.size;

                Iterator it = collection.iterator();
                while (it.hasNext()) {
                    indexedMap.remove(it.next());
                }

                return size != indexedMap.size;
        }
    }

    @Override
    public boolean retainAll(Collection collection) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Walks the map's own key set and removes through that iterator whenever the
                // argument does not contain the key, then reports whether the size changed.
                // keySet() must return a MapKeySet, or the cast throws.
                SimpleArrayMap simpleMap = this.map.colGetMap();
                int size = simpleMap.size;

                Iterator it = ((MapKeySet) simpleMap.keySet()).iterator();
                while (it.hasNext()) {
                    if (!collection.contains(it.next())) {
                        it.remove();
                    }
                }

                return size != simpleMap.size;
        }
    }

    @Override
    public int size() {
        int size;
        switch (this.mode) {
            case 0:
                size = this.map.colGetSize();
                break;
            default:
                size = this.map.colGetSize();
                break;
        }

        return size;
    }

    @Override
    public Object[] toArray() {
        int i = this.mode;
        switch (i) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Copies column 0 in container index order, so the array holds the keys.
                int size = this.map.colGetSize();
                Object[] result = new Object[size];

                i = 0;
                while (i < size) {
                    result[i] = this.map.colGetValue(i, 0);
                    i++;
                }

                return result;
        }
    }

    @Override
    public Object[] toArray(Object[] array) {
        switch (this.mode) {
            case 0:
                throw new UnsupportedOperationException();
            default:
                // Column 0 selects the keys for the given array.
                return this.map.toArrayColumn(array, 0);
        }
    }
}
