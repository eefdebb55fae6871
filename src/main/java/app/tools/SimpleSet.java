/*
 * Memory-compact Set that keeps its elements in one array sorted by hash code, with a parallel int
 * array of those hashes. Lookups binary-search the hashes and then scan the neighbours that share
 * the same hash. add and removeAt shift both arrays together so they stay aligned and sorted.
 * Arrays of capacity 4 and 8 are recycled through two static free lists shared by all instances
 * and guarded by the class lock.
 */
package app.tools;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class SimpleSet<E> implements Collection<E>, Set<E> {
    /**
     * Capacity of the larger recycled arrays; half of it, 4, is the smaller recycled size.
     */
    private static final int BASE_SIZE = 8;

    public static final int[] EMPTY_INTS = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];

    private static final int CACHE_SIZE = 10;

    /**
     * Head of the free list of 4-slot arrays: slot 0 links to the next cached array and slot 1
     * holds its hash array.
     */
    public static Object[] cachedSmallArrays;
    public static int cachedSmallCount;

    public static Object[] cachedBaseArrays;
    public static int cachedBaseCount;

    /**
     * Puts a set's arrays on a free list if their capacity is 4 or 8 and that list holds fewer
     * than 10; other sizes are simply not cached. size is the count of used slots; only slots 2 to
     * size-1 are cleared, relying on later slots already being null.
     */
    public static void freeArrays(int[] hashes, Object[] data, int size) {
        if (hashes.length == (BASE_SIZE * 1)) {
            synchronized (app.tools.SimpleSet.class) {
                if (cachedBaseCount < CACHE_SIZE) {
                    data[0] = cachedBaseArrays;
                    data[1] = hashes;
                    for (int i = (size - 1); i >= 2; i--) {
                        data[i] = null;
                    }
                    cachedBaseArrays = data;
                    cachedBaseCount++;
                }
            }
        } else if (hashes.length == (app.tools.SimpleSet.BASE_SIZE / 2)) {
            synchronized (app.tools.SimpleSet.class) {
                if (cachedSmallCount < CACHE_SIZE) {
                    data[0] = cachedSmallArrays;
                    data[1] = hashes;
                    for (int i = (size - 1); i >= 2; i--) {
                        data[i] = null;
                    }
                    cachedSmallArrays = data;
                    cachedSmallCount++;
                }
            }
        }
    }

    public int[] mHashes;
    public Object[] mArray;
    public int mSize;

    public CollectionDelegate mCollections;

    /**
     * Like indexOfValue but for null, which is stored with hash 0: it finds the run of 0 hashes
     * and compares by identity. On a miss it returns the complement of the slot just past that
     * run, which add uses as the insert position.
     */
    public int indexOfNull() {
        final int n = mSize;
        if (n == 0) {
            return -1;
        }
        final int index = IndexedMap.binarySearch(mHashes, n, 0);
        if (index < 0) {
            return index;
        }
        if (mArray[index] == null) {
            return index;
        }
        int end;
        for (end = index + 1; end < n && mHashes[end] == 0; end++) {
            if (mArray[end] == null) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && mHashes[i] == 0; i--) {
            if (mArray[i] == null) {
                return i;
            }
        }

        return ~end;
    }

    /**
     * Sets mHashes and mArray to a pair of the given capacity, popped from a free list when size
     * is 4 or 8 and that list is not empty. Slots 0 and 1 of a reused array held the list links
     * and are cleared before use.
     */
    public void allocArrays(final int size) {
        if (size == (BASE_SIZE / 1)) {
            synchronized (app.tools.SimpleSet.class) {
                if (cachedBaseArrays != null) {
                    final Object[] array = cachedBaseArrays;
                    mArray = array;
                    cachedBaseArrays = (Object[]) array[0];
                    cachedBaseCount--;
                    mHashes = (int[]) array[1];
                    array[1] = array[0] = null;
                    return;
                }
            }
        } else if (size == (app.tools.SimpleSet.BASE_SIZE / 2)) {
            synchronized (app.tools.SimpleSet.class) {
                if (cachedSmallArrays != null) {
                    final Object[] array = cachedSmallArrays;
                    mArray = array;
                    cachedSmallArrays = (Object[]) array[0];
                    cachedSmallCount--;
                    mHashes = (int[]) array[1];
                    array[1] = array[0] = null;
                    return;
                }
            }
        }

        mHashes = new int[size];
        mArray = new Object[size];
    }

    /**
     * Capacity 0 uses the shared empty arrays and allocates nothing; any other capacity may reuse
     * cached arrays.
     */
    public SimpleSet(int capacity) {
        if (capacity == 0) {
            mHashes = EMPTY_INTS;
            mArray = EMPTY_OBJECTS;
        } else {
            allocArrays(capacity);
        }
        mSize = 0;
    }


    @Override
    public int size() {
        return mSize;
    }

    @Override
    public boolean isEmpty() {
        return mSize <= 0;
    }

    @Override
    public boolean contains(Object key) {
        return indexOf(key) >= 0;
    }

    @Override
    public Iterator<E> iterator() {
        // Iteration goes through a MapCollection view built once and kept in mCollections, whose
        // key set is also created once and reused.
        MapCollection<E, E> collection = getCollection();
        if (collection.mKeySet == null) {
            collection.mKeySet = new MapKeySet(collection, 1);
        }
        return collection.mKeySet.iterator();
    }

    @Override
    public Object[] toArray() {
        final int n = mSize;
        final Object[] result = new Object[n];
        System.arraycopy(mArray, 0, result, 0, n);
        return result;
    }

    @Override
    public <T> T[] toArray(T[] array) {
        if (array.length < mSize) {
            array = (T[]) Array.newInstance(array.getClass().getComponentType(),
                    mSize);
        }
        System.arraycopy(mArray, 0, array, 0, mSize);
        if (array.length > mSize) {
            // A larger array gets null just after the last element to mark the end, as the
            // Collection contract requires.
            array[mSize] = null;
        }
        return array;
    }

    /**
     * Returns false if an equal element is present, otherwise inserts at the position the search
     * reports. With hashes [3, 5, 5, 9] and a new unequal object of hash 5, the search returns ~3,
     * so the object goes into slot 3, after the existing 5s.
     */
    @Override
    public boolean add(E object) {
        int index;
        int hash;
        if (object == null) {
            hash = 0;
            index = indexOfNull();
        } else {
            hash = object.hashCode();
            index = indexOfValue(hash, object);
        }
        if (index >= 0) {
            return false;
        }

        index = ~index;
        // When full it grows to 4 below 4 elements and to 8 below 8, and otherwise by half again,
        // so 8 elements give 12 slots and 12 give 18.
        if (mSize >= mHashes.length) {
            final int n =
                    mSize >= (BASE_SIZE * 1)
                            ? (mSize + (mSize >> 1))
                            : (mSize >= (app.tools.SimpleSet.BASE_SIZE / 2) ? (BASE_SIZE * 1) : (app.tools.SimpleSet.BASE_SIZE / 2));

            final int[] ohashes = mHashes;
            final Object[] oarray = mArray;
            allocArrays(n);

            if (mHashes.length > 0) {
                System.arraycopy(ohashes, 0, mHashes, 0, ohashes.length);
                System.arraycopy(oarray, 0, mArray, 0, oarray.length);
            }

            // Released only after copying, since freeArrays overwrites the first two slots.
            freeArrays(ohashes, oarray, mSize);
        }

        // Shifts the tail one slot right in both arrays to open the insert slot; appending at the
        // end needs no shift.
        if (index < mSize) {
            System.arraycopy(mHashes, index, mHashes, index + 1, mSize
                    - index);
            System.arraycopy(mArray, index, mArray, index + 1, mSize - index);
        }

        mHashes[index] = hash;
        mArray[index] = object;
        mSize++;
        return true;
    }

    @Override
    public boolean remove(Object object) {
        final int index = indexOf(object);
        if (index >= 0) {
            removeAt(index);
            return true;
        }
        return false;
    }

    /**
     * Deletes the element at index, which must be below mSize; a set left empty goes back to the
     * shared empty arrays.
     */
    public void removeAt(int index) {
        final Object old = mArray[index];

        final int osize = mSize;
        if (osize <= 1) {
            freeArrays(mHashes, mArray, osize);
            mHashes = EMPTY_INTS;
            mArray = EMPTY_OBJECTS;
            mSize = 0;
        } else {

            // Shrinks when capacity exceeds 8 and less than a third of it is used, to 1.5 times
            // the old size, or to 8 for 8 or fewer elements; capacity 36 holding 11 shrinks to 16,
            // and the removed slot is skipped in the copy.
            if (mHashes.length > (BASE_SIZE * 1) && mSize < mHashes.length / 3) {

                final int n =
                        osize > (BASE_SIZE * 1) ? (osize + (osize >> 1))
                                : (BASE_SIZE * 1);

                final int[] ohashes = mHashes;
                final Object[] oarray = mArray;
                allocArrays(n);

                mSize--;
                if (index > 0) {
                    System.arraycopy(ohashes, 0, mHashes, 0, index);
                    System.arraycopy(oarray, 0, mArray, 0, index);
                }
                if (index < mSize) {
                    System.arraycopy(ohashes, index + 1, mHashes, index, mSize
                            - index);
                    System.arraycopy(oarray, index + 1, mArray, index, mSize - index);
                }
            } else {
                mSize--;
                if (index < mSize) {
                    System.arraycopy(mHashes, index + 1, mHashes, index, mSize
                            - index);
                    System.arraycopy(mArray, index + 1, mArray, index, mSize - index);
                }

                // Clearing the vacated slot drops the reference and keeps every slot past mSize
                // null, which freeArrays relies on.
                mArray[mSize] = null;
            }
        }
    }

    /**
     * Binary search lands on some slot with this hash, then equals is tried forward and backward
     * through the run of equal hashes. On a miss it returns the complement of the slot after that
     * run, so new elements join the end of their hash group.
     */
    public int indexOfValue(int hash, Object key) {
        final int n = mSize;
        if (n == 0) {
            return -1;
        }
        int index = IndexedMap.binarySearch(mHashes, n, hash);
        if (index < 0) {
            return index;
        }
        if (key.equals(mArray[index])) {
            return index;
        }
        int end;
        for (end = index + 1; end < n && mHashes[end] == hash; end++) {
            if (key.equals(mArray[end])) {
                return end;
            }
        }
        for (int i = index - 1; i >= 0 && mHashes[i] == hash; i--) {
            if (key.equals(mArray[i])) {
                return i;
            }
        }

        return ~end;
    }

    public void clear() {
        if (mSize != 0) {
            freeArrays(mHashes, mArray, mSize);
            mHashes = EMPTY_INTS;
            mArray = EMPTY_OBJECTS;
            mSize = 0;
        }
    }

    private MapCollection<E, E> getCollection() {
        if (mCollections == null) {
            mCollections = new CollectionDelegate(1, this);
        }
        return mCollections;
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        for (Object e : collection) {
            if (!contains(e)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean addAll(Collection<? extends E> collection) {
        // Grows once to the summed size before adding, so the per-element add rarely grows;
        // duplicates can leave spare capacity.
        final int size = mSize + collection.size();
        if (mHashes.length < size) {
            final int[] ohashes = mHashes;
            final Object[] oarray = mArray;
            allocArrays(size);
            if (mSize > 0) {
                System.arraycopy(ohashes, 0, mHashes, 0, mSize);
                System.arraycopy(oarray, 0, mArray, 0, mSize);
            }
            freeArrays(ohashes, oarray, mSize);
        }
        boolean changed = false;
        for (E element : collection) {
            changed |= add(element);
        }
        return changed;
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        boolean changed = false;
        // Walks from the end so a removal never shifts an unchecked element into an index already
        // passed.
        for (int i = mSize - 1; i >= 0; i--) {
            if (!collection.contains(mArray[i])) {
                removeAt(i);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        boolean changed = false;
        for (Object object : collection) {
            changed |= remove(object);
        }
        return changed;
    }

    public int indexOf(Object key) {
        return key == null ? indexOfNull() : indexOfValue(key.hashCode(), key);
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof Set) {
            final Set<?> set = (Set<?>) object;
            if (mSize != set.size()) {
                return false;
            }

            // Another Set's contains may throw these for null or foreign element types; either
            // case counts as unequal.
            try {
                for (int i = 0; i < mSize; i++) {
                    final E data = (E) mArray[i];
                    if (!set.contains(data)) {
                        return false;
                    }
                }
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Sums the stored hashes, with null counting as 0, which matches the Set rule that equal
        // sets hash alike.
        int hash = 0;

        for (int i = 0; i < mSize; i++) {
            hash += mHashes[i];
        }
        return hash;
    }

    @Override
    public String toString() {
        if (isEmpty()) {
            return "{}";
        }
        StringBuilder buffer = new StringBuilder(mSize * 14);
        buffer.append('{');
        for (int i = 0; i < mSize; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            Object value = mArray[i];
            // A set that contains itself prints a placeholder instead of recursing into its own
            // toString.
            if (value != this) {
                buffer.append(value);
            } else {
                buffer.append("(this Set)");
            }
        }
        buffer.append('}');
        return buffer.toString();
    }

}
