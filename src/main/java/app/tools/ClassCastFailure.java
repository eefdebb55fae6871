/*
 * Defines a ClassCastException subclass that only passes its message to the parent.
 */
package app.tools;

public final class ClassCastFailure extends ClassCastException {
    public ClassCastFailure(String s) {
        super(s);
    }
}
