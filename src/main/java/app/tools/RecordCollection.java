/*
 * Pairs a FileStreamData source with a ChunkReader kept as a Transformer, and returns a new
 * SequenceIterator over itself on each iterator call.
 */
package app.tools;

import java.util.Iterator;

/**
 * An Iterable whose elements are walked by a SequenceIterator
 */
public final class RecordCollection implements ElementIterable {
    public final Transformer options;
    public final FileStreamData source;

    public RecordCollection(FileStreamData source, ChunkReader reader) {
        this.source = source;
        this.options = reader;
    }

    @Override
    public Iterator iterator() {
        return new SequenceIterator(this);
    }
}
