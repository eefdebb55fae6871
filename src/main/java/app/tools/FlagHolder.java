/*
 * One shared instance holding a mutable boolean that is false until some code sets it.
 */
package app.tools;

public final class FlagHolder {
    public static final FlagHolder INSTANCE = new FlagHolder();
    public boolean enabled = false;
}
