/*
 * Pairs a name with an array of WebErrorAdapter entries, storing both exactly as given.
 */
package app.tools;

public final class NamedItems {
    public final WebErrorAdapter[] entries;
    public final String name;

    public NamedItems(String name, WebErrorAdapter[] entries) {
        this.name = name;
        this.entries = entries;
    }
}
