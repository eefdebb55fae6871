package app.tools;

import java.lang.reflect.Array;
import java.util.Set;

/**
 * Base for collection views over a map-like store, reached only through the col* methods.
 */
public abstract class MapCollection<K, V> {

    public MapKeySet mKeySet;
    public MapKeySet mEntrySet;
    public TableCollection mValues;

    /**
     * Fills an array with the values of one column.
     * @param array the result array.
     * @param offset the column passed to {@link #colGetValue(int, int)}.
     */
    public final Object[] toArrayColumn(Object[] array, int offset) {
        // Follows the toArray(T[]) contract: a new array of the same component type is made if the
        // given one is too short, and null is written after the last element.
        final int size = colGetSize();
        if (array.length < size) {
            array = (Object[]) Array.newInstance(array.getClass().getComponentType(), size);
        }
        for (int i = 0; i < size; i++) {
            array[i] = colGetValue(i, offset);
        }
        if (array.length > size) {
            array[size] = null;
        }
        return array;
    }

    /**
     * Compares a set with another object using set equality.
     * @param a the set.
     * @param b the object to compare with.
     * @return whether b is a set with the same elements.
     */
    public static boolean equalsSet(Set<?> a, Object b) {
        if (a == b) {
            return true;
        }
        if (b instanceof Set) {
            Set<?> set = (Set<?>) b;
            // Exceptions thrown by containsAll for null or foreign elements count as unequal.
            try {
                final int s = a.size();
                // Because the sizes are checked first, a one-way containsAll is enough.
                return s == set.size() && a.containsAll(set);
            } catch (NullPointerException ignored) {
                return false;
            } catch (ClassCastException ignored) {
                return false;
            }
        }
        return false;
    }

    public abstract SimpleArrayMap colGetMap();
    public abstract void colClear();
    public abstract int colIndexOf(Object key);
    public abstract Object colGetValue(int location, int offset);
    public abstract int colGetSize();
    public abstract void colRemoveAt(int location);
}
