/*
 * Declares Marker3 as an interface with no methods or constants.
 */
package app.tools;

public interface Marker3{

}
