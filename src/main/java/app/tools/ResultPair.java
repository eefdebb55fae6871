package app.tools;

/**
 * A value wrapper holding two values
 */
public final class ResultPair {

    public final JsonParams first;
    public final Winner second;

    /**
     * Both values are stored as given, without null checks.
     */
    public ResultPair(JsonParams first, Winner second) {
        this.first = first;
        this.second = second;
    }
}
