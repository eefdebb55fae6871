/*
 * Builds the flag objects that PackageManager's flag-typed query overloads take, and checks that a
 * package can be looked up by asking for its info.
 */
package app.tools;

import android.content.pm.PackageManager;

public abstract class PackageFlags {

    public static PackageManager.PackageInfoFlags getDefaultPackageFlags() {
        // Zero requests no optional data.
        return PackageManager.PackageInfoFlags.of(0);
    }

    public static PackageManager.PackageInfoFlags getActivityPackageFlags() {
        return PackageManager.PackageInfoFlags.of(PackageManager.GET_ACTIVITIES);
    }

    public static PackageManager.ResolveInfoFlags getDefaultResolveFlags() {
        return PackageManager.ResolveInfoFlags.of(0);
    }

    public static void requirePackageInfo(PackageManager pm, String pkg, PackageManager.PackageInfoFlags flags) {
        try {
            pm.getPackageInfo(pkg, flags);
        } catch (Throwable thrown) {
            // getPackageInfo throws a checked NameNotFoundException for an unknown package; it
            // reaches callers unchecked and undeclared.
            throw rethrowUnchecked(thrown);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as an unchecked type, so the compiler accepts the throw; the return type
        // only lets callers write throw.
        throw (T) thrown;
    }
}
