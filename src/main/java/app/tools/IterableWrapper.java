/*
 * Exposes a DelimitedSequence as a java.lang.Iterable by delegating iterator() to it, so it works
 * in for-each loops.
 */
package app.tools;

import java.util.Iterator;

public final class IterableWrapper implements Iterable {

    //#region Members

    public final ElementIterable list;

    //#endregion

    public IterableWrapper(DelimitedSequence list) {
        this.list = list;
    }

    @Override
    public final Iterator iterator() {
        return this.list.iterator();
    }
}
