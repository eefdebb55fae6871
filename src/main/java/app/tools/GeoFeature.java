/*
 * Holds a name and a string pair; toString returns the pair's first element, so payload must be
 * set first.
 */
package app.tools;

public final class GeoFeature {
    public StringPair payload;
    public String name;

    public GeoFeature() {
    }

    @Override
    public final String toString() {
        return payload.first;
    }
}
