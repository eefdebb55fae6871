package app.tools;

/** A sequence whose elements are produced on demand by its iterator. */
public interface ElementIterable extends Iterable {
}
