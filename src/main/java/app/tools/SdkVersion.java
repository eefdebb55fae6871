/*
 * Reads Build.VERSION.SDK_INT by reflection once at class load, so off Android the value is null
 * rather than an error.
 */
package app.tools;

public abstract class SdkVersion {

    public static final Integer sdkVersion;

    static {

        Integer version = null;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            if (!(obj instanceof Integer)) {
                obj = null;
            }
            version = (Integer) obj;
        } catch (Throwable t) {
            version = null;
        }
        // Non-positive levels are stored as null too.
        sdkVersion = (version == null || version > 0) ? version : null;
    }
}
