/*
 * Empty interface with no methods, so it declares no behavior.
 */
package app.tools;

public interface ToolsMarker {
}
