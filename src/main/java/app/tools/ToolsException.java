/*
 * Unchecked exception carrying only a message, so callers need not declare it.
 */
package app.tools;

public final class ToolsException extends RuntimeException {
    public ToolsException(String message) {
        super(message);
    }
}
