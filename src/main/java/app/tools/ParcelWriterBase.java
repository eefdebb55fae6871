package app.tools;

/**
 * A versioned parcel: fields written under keys. The three maps cache, per class, its read method,
 * its write method and its parcelizer class, shared by the copies of one parcel.
 */
public abstract class ParcelWriterBase {
    public final SimpleArrayMap firstMap;
    public final SimpleArrayMap secondMap;
    public final SimpleArrayMap thirdMap;

    public ParcelWriterBase(SimpleArrayMap firstMap, SimpleArrayMap secondMap, SimpleArrayMap thirdMap) {
        this.firstMap = firstMap;
        this.secondMap = secondMap;
        this.thirdMap = thirdMap;
    }

    /** A parcel for a nested object, starting at the current position. */
    public abstract ParcelWriterBase copy();

    /** Moves to the field written under key: false when there is none. */
    public abstract boolean seekKey(int key);

    /** Starts the field written under key. */
    public abstract void writeKey(int key);
}
