/*
 * Holds TAG, a shared string computed once at class load by passing a literal through
 * Preconditions.requireString.
 */
package app.tools;

public abstract class AppConstants {

    public static final String TAG = Preconditions.requireString("");
}
