package app.tools;

/** Base of the small value holders that are handed to callbacks. */
public abstract class FunctionBase {
}
