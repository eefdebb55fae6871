/*
 * Empty marker interface with no methods.
 */
package app.tools;

public interface Marker2 {
}
