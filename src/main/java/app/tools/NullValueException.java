/*
 * A NullPointerException subtype that adds no members of its own.
 */
package app.tools;

public final class NullValueException extends NullPointerException {
}
