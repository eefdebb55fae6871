/*
 * Shows a MapCollection's column 1 as a Collection by sending iteration, size and clear to the
 * map, so it keeps no copy of its own.
 */
package app.tools;

import java.util.AbstractCollection;
import java.util.Iterator;

/** The values of a MapCollection (column 1), as a live collection. */
public final class TableCollection extends AbstractCollection {
    public final MapCollection map;

    public TableCollection(MapCollection map) {
        this.map = map;
    }

    @Override
    public Iterator iterator() {
        return new MapKeyIterator(map, 1);
    }

    @Override
    public int size() {
        return map.colGetSize();
    }

    @Override
    public void clear() {
        map.colClear();
    }
}
