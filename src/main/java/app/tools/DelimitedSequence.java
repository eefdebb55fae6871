package app.tools;

/** An ElementIterable that IterableWrapper can wrap. */
public interface DelimitedSequence extends ElementIterable {
}
