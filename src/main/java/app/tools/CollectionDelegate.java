/*
 * Adapts two backing containers to the MapCollection operations. Kind 0 treats target as a
 * SimpleArrayMap and every other kind treats it as a SimpleSet. Each method casts target on every
 * call, so the kind given at construction must match the target's real type, or a
 * ClassCastException follows.
 */
package app.tools;

public final class CollectionDelegate extends MapCollection {

    public final Object target;
    public final int kind;

    public CollectionDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int colGetSize() {
        switch (kind) {
            case 0:
                return ((SimpleArrayMap) target).size;
            default:
                return ((SimpleSet) target).mSize;
        }
    }

    @Override
    public final Object colGetValue(int i, int value) {
        switch (kind) {
            case 0:
                // Keys and values are interleaved: the key of entry i sits at 2i and its value at
                // 2i+1. For example, i = 3 and value = 1 reads slot 7.
                return ((SimpleArrayMap) target).entries[(i << 1) + value];
            default:
                // A set has no values, so the second argument is ignored and the element itself is
                // returned.
                return ((SimpleSet) target).mArray[i];
        }
    }

    @Override
    public final SimpleArrayMap colGetMap() {
        switch (kind) {
            case 0:
                return ((SimpleArrayMap) target);
            default:
                throw new UnsupportedOperationException("not a map");
        }
    }

    @Override
    public final void colRemoveAt(int i) {
        switch (kind) {
            case 0:
                ((SimpleArrayMap) target).removeAt(i);
                return;
            default:
                ((SimpleSet) target).removeAt(i);
                return;
        }
    }

    @Override
    public final void colClear() {
        switch (kind) {
            case 0:
                ((SimpleArrayMap) target).clear();
                return;
            default:
                ((SimpleSet) target).clear();
                return;
        }
    }

    @Override
    public final int colIndexOf(Object key) {
        switch (kind) {
            case 0:
                return ((SimpleArrayMap) target).indexOfKey(key);
            default:
                // Returns the set's own index lookup, so for sets the key is the element itself.
                return ((SimpleSet) target).indexOf(key);
        }
    }
}
