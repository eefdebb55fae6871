/*
 * Empty abstract class with no fields, methods or behavior of its own.
 */
package app.tools;

public abstract class Marker {}
