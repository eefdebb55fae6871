/*
 * Collects Kotlin-style null checks and a few platform helpers behind static methods. The null
 * checks fail in three ways: a NullPointerException, with or without a name, for plain values and
 * parameters; an IllegalStateException for expressions; and another IllegalStateException for
 * lateinit properties. Each alias forwards to one of these. setupWindow is the shared full-screen
 * routine, reached from prepareActivity, from both Window overloads and from the dialogs. The
 * network helpers read the connectivity and telephony services, and readText streams a file
 * through a SHA-256 digest.
 */
package app.tools;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.Window;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

/**
 * Null checks in the style of Kotlin's Intrinsics (each throws when its value is null), plus the small
 * window, network and file helpers the wrapper calls.
 */
public class Preconditions {

    /**
     * Fails with a NullPointerException that has no message, through throwNpe.
     */
    public static void checkNotNull(Object value) {
        if (value == null) {
            throwNpe();
        }
    }

    public static void checkNotNull(Object value, String name) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /**
     * The one place that builds the parameter message, so the three aliases below all report a
     * null parameter with the same text.
     */
    public static void checkParameter(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullParameter(Object value, String name) {
        checkParameter(value, name);
    }

    public static void checkParameterIsNotNull(Object value, String name) {
        checkParameter(value, name);
    }

    public static void checkParameterNotNull(Object value, String name) {
        checkParameter(value, name);
    }

    /**
     * Unlike the parameter checks, a null expression value is reported as an IllegalStateException
     * and not as a NullPointerException.
     */
    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
    }

    public static void checkExpressionValueNotNull(Object value, String expression) {
        checkExpressionValueIsNotNull(value, expression);
    }

    public static void checkNotNullExpression(Object value, String expression) {
        checkExpressionValueIsNotNull(value, expression);
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        checkExpressionValueIsNotNull(value, expression);
    }

    public static void checkNotNullValue(Object value, String expression) {
        checkExpressionValueIsNotNull(value, expression);
    }

    public static void throwNpe() {
        throw new NullPointerException();
    }

    public static void throwUninitialized(String name) {
        throwUninitializedPropertyAccessException(name);
    }

    public static void throwUninitializedProperty(String name) {
        throwUninitializedPropertyAccessException(name);
    }

    /**
     * Both uninitialized-property aliases end here, so every lateinit failure is an
     * IllegalStateException naming the property.
     */
    public static void throwUninitializedPropertyAccessException(String name) {
        throw new IllegalStateException("lateinit property " + name + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        // Two nulls count as equal; otherwise the first value's own equals decides, so
        // areEqual(null, "a") is false.
        return first == null ? second == null : first.equals(second);
    }

    public static String requireString(String value) {
        checkNotNull(value);
        return value;
    }

    /** A pattern the server sent in config.regEx, by key. */
    public static String resolveString(String key) {
        // Null for an unknown key or before any patterns are stored; a stored value that is not a
        // String makes the cast throw.
        return (String) RegexStore.patterns.get(key);
    }

    public static String sign(String timestamp, String nonce) throws Exception {
        // No fallback here: when no signing key is set, the exception reaches the caller.
        return RequestSigner.sign(timestamp, nonce);
    }

    /** Full screen for an activity: the same window setup as the dialogs. */
    public static void prepareActivity(Activity activity) {
        setupWindow(activity.getWindow());
    }

    /**
     * Despite sharing the checkNotNull name, this Window overload runs setupWindow and checks
     * nothing.
     */
    public static void checkNotNull(Window window) {
        setupWindow(window);
    }

    public static void applyWindowFlags(Window window) {
        setupWindow(window);
    }

    /** Hides the system bars (they come back by a swipe) and lets the content reach a display cutout. */
    public static void setupWindow(Window window) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowCutoutHelper.allowCutoutInShortEdges(window.getAttributes());
        }
        if (Build.VERSION.SDK_INT >= 30) {
            InsetsHelper insets = new InsetsHelper(window);
            // On API 30 and later the insets path handles the system bars, and the older flag path
            // below is skipped.
            insets.onChanged(android.view.WindowInsets.Type.systemBars());
            insets.onReset();
        } else {
            // 5894 = LAYOUT_STABLE | HIDE_NAVIGATION | FULLSCREEN | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN | IMMERSIVE_STICKY
            View decorView = window.getDecorView();
            decorView.setSystemUiVisibility(5894);
            // A View holds only one such listener, so each call replaces any listener set on this
            // decor view before.
            decorView.setOnSystemUiVisibilityChangeListener(new SystemUiVisibilityListener(window, 5894, 0));
        }
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An empty string when the device offers no telephony service.
        return manager == null ? "" : manager.getNetworkOperatorName();
    }

    /** The capabilities of the active network, or null when there is none. */
    public static NetworkCapabilities getActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        Network network = manager == null ? null : manager.getActiveNetwork();
        // Null both when there is no connectivity service and when there is no active network.
        return network == null ? null : manager.getNetworkCapabilities(network);
    }

    /** 9 on Wi-Fi or Ethernet (no cellular data used), 0 otherwise. */
    public static int getNetworkType(Context context) {
        NetworkCapabilities capabilities = getActiveNetwork(context);
        // Only Wi-Fi or Ethernet gives 9; a cellular-only network, or no network at all, gives 0.
        if (capabilities != null && (CompatHelper.hasWifiTransport(capabilities)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))) {
            return 9;
        }
        return 0;
    }

    /** The SHA-256 digest of the file, as lowercase hex (an APK's checksum). */
    public static String readText(File file) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        try (FileInputStream stream = new FileInputStream(file)) {
            FileStreamData data = new FileStreamData(stream, new byte[8192]);
            // Each element is used as the number of valid bytes at the start of data.bytes, so the
            // one 8192-byte buffer is refilled and hashed chunk by chunk.
            for (Object count : new RecordCollection(data, new ChunkReader(data))) {
                digest.update(data.bytes, 0, (Integer) count);
            }
        }
        return HexEncoder.toHex(digest.digest());
    }
}
