/*
 * Mutable holder for two strings, with no methods or checks.
 */
package app.tools;

public final class StringPair {
    public String first;
    public String second;
}
