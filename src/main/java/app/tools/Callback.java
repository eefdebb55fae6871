/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package app.tools;

public interface Callback {
}
