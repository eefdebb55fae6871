package app.tools;

import android.app.job.JobService;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.NetworkCapabilities;

/** Codes of the notification JSON (style 1-3, clickAction 1-3) and small job helpers. */
public abstract class NotificationEnumHelper {

    /** A clickAction code (1 openApp, 2 openSelf, 3 openMGM) as an index from 0. */
    public static int toIndex(int code) {
        return code - 1;
    }

    public static boolean matchesOrdinal(int code, int expected) {
        return code == expected;
    }

    public static String styleName(int style) {
        return style == 1 ? "custom" : style == 2 ? "bigPicture" : "normal";
    }

    public static String actionTypeName(int clickAction) {
        return clickAction == 1 ? "openApp" : clickAction == 3 ? "openMGM" : "openSelf";
    }

    public static Context pullJobContext(JobService job) {
        return job.getApplicationContext();
    }

    public static Context creationJobContext(JobService job) {
        return job.getApplicationContext();
    }

    public static PackageManager creationJobPackageManager(JobService job) {
        return job.getPackageManager();
    }

    /** The action list of a custom notification is always empty: an entry here is an error. */
    public static void assertNull(Object value) {
        if (value != null) {
            throw new IllegalStateException("unexpected notification action");
        }
    }

    /** The bearer of the init request: wifi, cellular, ethernet, other, or none. */
    public static String connectionTypeName(NetworkCapabilities capabilities) {
        if (capabilities == null) {
            return "none";
        }
        if (CompatHelper.hasWifiTransport(capabilities)) {
            return "wifi";
        }
        if (CompatHelper.hasCellularTransport(capabilities)) {
            return "cellular";
        }
        return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ? "ethernet" : "other";
    }
}
