package app.tools;

import java.util.Arrays;
import java.util.Map;

/**
 * A map kept in two arrays: the keys' hashes in ascending order, and the keys with their values side
 * by side in entries (key at 2i, value at 2i+1). Lookups are binary searches over the hashes.
 */
public class IndexedMap {
    public int[] hashes = new int[0];
    public Object[] entries = new Object[0];
    public int size;

    /** The index of value in the first size hashes, or the bitwise complement of where it would go. */
    public static int binarySearch(int[] array, int size, int value) {
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            if (array[mid] < value) {
                low = mid + 1;
            } else if (array[mid] > value) {
                high = mid - 1;
            } else {
                return mid;
            }
        }
        return ~low;
    }

    public void ensureCapacity(int capacity) {
        if (hashes.length < capacity) {
            hashes = Arrays.copyOf(hashes, capacity);
            entries = Arrays.copyOf(entries, capacity << 1);
        }
    }

    /** The index of key, or a negative number when it is absent. */
    public int indexOfKey(Object key) {
        int hash = key == null ? 0 : key.hashCode();
        int index = binarySearch(hashes, size, hash);
        if (index < 0) {
            return index;
        }
        // Keys that share a hash sit next to each other.
        for (int i = index; i < size && hashes[i] == hash; i++) {
            if (Preconditions.areEqual(key, entries[i << 1])) {
                return i;
            }
        }
        for (int i = index - 1; i >= 0 && hashes[i] == hash; i--) {
            if (Preconditions.areEqual(key, entries[i << 1])) {
                return i;
            }
        }
        return ~index;
    }

    public int indexOfValue(Object value) {
        for (int i = 0; i < size; i++) {
            if (Preconditions.areEqual(value, entries[(i << 1) + 1])) {
                return i;
            }
        }
        return -1;
    }

    public int size() {
        return size;
    }

    public boolean isEmpty() {
        return size == 0;
    }

    public boolean containsKey(Object key) {
        return indexOfKey(key) >= 0;
    }

    public boolean containsValue(Object value) {
        return indexOfValue(value) >= 0;
    }

    public Object get(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? entries[(index << 1) + 1] : null;
    }

    public Object put(Object key, Object value) {
        int index = indexOfKey(key);
        if (index >= 0) {
            Object old = entries[(index << 1) + 1];
            entries[(index << 1) + 1] = value;
            return old;
        }
        index = ~index;
        ensureCapacity(size == hashes.length ? Math.max(4, size * 2) : size);
        System.arraycopy(hashes, index, hashes, index + 1, size - index);
        System.arraycopy(entries, index << 1, entries, (index + 1) << 1, (size - index) << 1);
        hashes[index] = key == null ? 0 : key.hashCode();
        entries[index << 1] = key;
        entries[(index << 1) + 1] = value;
        size++;
        return null;
    }

    public Object remove(Object key) {
        int index = indexOfKey(key);
        return index >= 0 ? removeAt(index) : null;
    }

    /** Removes the entry at index and returns its value. */
    public Object removeAt(int index) {
        Object old = entries[(index << 1) + 1];
        System.arraycopy(hashes, index + 1, hashes, index, size - index - 1);
        System.arraycopy(entries, (index + 1) << 1, entries, index << 1, (size - index - 1) << 1);
        size--;
        entries[size << 1] = null;
        entries[(size << 1) + 1] = null;
        return old;
    }

    public void clear() {
        Arrays.fill(entries, null);
        size = 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Map) || ((Map) other).size() != size) {
            return false;
        }
        Map map = (Map) other;
        for (int i = 0; i < size; i++) {
            Object key = entries[i << 1];
            if (!Preconditions.areEqual(entries[(i << 1) + 1], map.get(key)) || !map.containsKey(key)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 0;
        for (int i = 0; i < size; i++) {
            Object value = entries[(i << 1) + 1];
            result += hashes[i] ^ (value == null ? 0 : value.hashCode());
        }
        return result;
    }
}
