package app.tools;

/**
 * Abstract base type with no members of its own.
 */
public abstract class BaseTool {
}
