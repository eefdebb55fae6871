/*
 * Iterates a MapCollection by position and also serves as the Map.Entry for the current position,
 * so next() returns the iterator itself rather than a fresh entry. index starts before the first
 * element and end at the last valid position, both taken from the container size at construction.
 * Entry accessors are valid only between next() and remove(), which retained tracks. remove()
 * deletes through the container and steps index and end back, so iteration continues with the
 * element that shifted into the freed slot.
 */
package app.tools;

import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public final class ContainerEntryIterator implements Iterator, Map.Entry {

    /**
     * True only from next() until remove(). It gates every entry accessor and remove() itself.
     */
    public boolean retained = false;
    public int end;
    public final MapCollection container;
    public int index;

    @Override
    public Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        index++;
        retained = true;
        return this;
    }

    @Override
    public void remove() {
        if (!retained) {
            throw new IllegalStateException();
        }
        container.colRemoveAt(index);
        // The following element has shifted down into index, so stepping back makes the next call
        // to next() return it. For size 3, after one next(), remove leaves index at -1 and end at
        // 1, with two elements still to go.
        index--;
        end--;
        // Cleared so that a second remove() without a next() in between throws.
        retained = false;
    }

    public ContainerEntryIterator(MapCollection m) {
        container = m;
        retained = false;
        // end changes only through this iterator's remove(). Size changes made to the container by
        // other means are not reflected.
        end = m.colGetSize() - 1;
        index = -1;
    }

    @Override
    public boolean hasNext() {
        return index < end;
    }

    @Override
    public Object getKey() {
        if (!retained) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        return container.colGetValue(index, 0);
    }

    @Override
    public Object getValue() {
        if (!retained) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        return container.colGetValue(index, 1);
    }

    @Override
    public Object setValue(Object value) {
        if (!retained) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        // Writing needs the raw entries array, so the container must be a CollectionDelegate. Sets
        // (any kind except 0) reject setValue.
        CollectionDelegate delegate = (CollectionDelegate) container;
        switch (delegate.kind) {
            case 0: {
                SimpleArrayMap map = (SimpleArrayMap) delegate.target;
                // Values sit right after their keys in the entries array.
                int valueIndex = (index << 1) + 1;
                Object[] entries = map.entries;
                Object oldValue = entries[valueIndex];
                entries[valueIndex] = value;
                return oldValue;
            }
            default:
                throw new UnsupportedOperationException("not a map");
        }
    }

    @Override
    public boolean equals(Object o) {
        if (!retained) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }

        if (!(o instanceof Map.Entry)) {
            return false;
        }
        Map.Entry e = (Map.Entry) o;
        Object key = e.getKey();
        Object currentKey = container.colGetValue(index, 0);
        // Keys match when both are null or when equals() holds, as the Map.Entry contract
        // requires.
        if (key != currentKey && (key == null || !key.equals(currentKey))) {
            return false;
        }
        Object value = e.getValue();
        Object currentValue = container.colGetValue(index, 1);
        return value == currentValue || (value != null && value.equals(currentValue));
    }

    @Override
    public int hashCode() {
        if (!retained) {
            throw new IllegalStateException(
                    "This container does not support retaining Map.Entry objects");
        }
        final Object key = container.colGetValue(index, 0);
        final Object value = container.colGetValue(index, 1);
        // Follows Map.Entry's hash rule: the key's hash XOR the value's hash, with null counting
        // as 0.
        return (key == null ? 0 : key.hashCode()) ^ (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        // This goes through the checked getters, so it also throws outside the window between
        // next() and remove().
        return getKey() + "=" + getValue();
    }

}
