package app.tools;

public final class NamedItems {
    public final WebErrorAdapter[] entries;
    public final String name;

    /**
     * The array reference is stored as passed, so later changes by the caller are visible here.
     */
    public NamedItems(String str, WebErrorAdapter[] entries) {
        this.name = str;
        this.entries = entries;
    }
}
