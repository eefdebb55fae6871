/*
 * Tracks whether the device is online. It uses a process-wide instance that registers a
 * ConnectivityManager callback, and a static check that can fall back to a saved state string.
 * getInstance creates the single instance on the first call that has a non-null context, and on
 * later calls it retries registration while connected is still false. registerNetworkCallback
 * picks the registration API by SDK level and writes a state string through PreferencesStore.
 * isConnectedCached asks the system first and only then reads that string from shared preferences.
 */
package app.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

public final class ConnectionUtil {
    /**
     * Shared instance. It stays null until getInstance receives a non-null context and
     * construction does not throw.
     */
    public static ConnectionUtil instance;

    public final Context context;
    /**
     * Holds the result of registerNetworkCallback. That result is true after a registration that
     * did not throw, whether or not a network is up.
     */
    public boolean connected;
    public ConnectivityManager connectivityManager;
    public ConnectivityManager.NetworkCallback networkCallback;

    public ConnectionUtil(Context context) {
        this.context = context;
        this.connected = false;
        this.connected = registerNetworkCallback();
    }

    /**
     * Returns null when no instance exists and context is null, or when construction throws. The
     * exception is logged, not rethrown.
     */
    public static ConnectionUtil getInstance(Context context) {
        ConnectionUtil current = instance;
        if (current == null) {
            if (context != null) {
                try {
                    ConnectionUtil created = new ConnectionUtil(context);
                    instance = created;
                } catch (Exception e) {
                    Log.e("ConnectionUtil", e.toString());
                }
            }
        } else if (!current.connected) {
            current.connected = current.registerNetworkCallback();
        }

        return instance;
    }

    /**
     * Returns true when the live query reports a connected network (below API 23) or a validated
     * active network (API 23 and up). Otherwise it returns whether the saved ConnectionState
     * equals "connected", and an unset value counts as "disconnected". A null context or any
     * exception gives false.
     */
    public static boolean isConnectedCached(Context context) {
        if (context == null) return false;

        try {
            SharedPreferences rawPrefs = context.getSharedPreferences("ToolsGameAnalytics", Context.MODE_PRIVATE);
            Preconditions.checkNotNullExpression(rawPrefs, "context.getSharedPrefere…e, Activity.MODE_PRIVATE)");

            SharedPreferences.Editor editor = rawPrefs.edit();
            Preconditions.checkNotNullExpression(editor, "preferences.edit()");

            String state = rawPrefs.getString("ConnectionState", "disconnected");
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            if (cm != null) {
                // getActiveNetwork only exists from API 23, so older devices use the NetworkInfo
                // query.
                if (Build.VERSION.SDK_INT < 23) {
                    android.net.NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        return true;
                    }
                } else {
                    Network network = cm.getActiveNetwork();
                    if (network != null) {
                        android.net.NetworkCapabilities caps = cm.getNetworkCapabilities(network);
                        if (caps != null && CompatHelper.hasValidatedCapability(caps)) {
                            return true;
                        }
                    }
                }
            }

            return TextUtils.equals(state, "connected");
        } catch (Exception e) {
            Log.e("ConnectionUtil", e.toString());
            return false;
        }
    }

    /**
     * Returns true on every path that does not throw, including when no ConnectivityManager is
     * available. Only an exception gives false.
     */
    public final boolean registerNetworkCallback() {
        try {
            int sdk = Build.VERSION.SDK_INT;
            Context ctx = this.context;
            // NetworkCallback needs API 21. From API 24 the callback follows only the default
            // network; on API 21 to 23 it is registered for a request built with the builder's
            // default settings.
            if (sdk >= 21) {
                // A new callback object is created on each call, so each retry from getInstance
                // registers another one.
                this.networkCallback = new NetworkStateCallback(this);
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                this.connectivityManager = cm;

                if (sdk >= 24) {
                    if (cm != null) {
                        cm.registerDefaultNetworkCallback(this.networkCallback);
                    }
                } else if (cm != null) {
                    NetworkRequest request = new NetworkRequest.Builder().build();
                    cm.registerNetworkCallback(request, this.networkCallback);
                }

                // Stores "registered". isConnectedCached compares only against "connected", so
                // this value never counts as online there.
                new PreferencesStore(ctx).putString("ConnectionState", "registered");
                return true;
            } else {
                ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
                // On pre-21 devices with no ConnectivityManager, the method still reports success.
                if (cm == null) return true;

                android.net.NetworkInfo info = cm.getActiveNetworkInfo();
                if (info != null && info.isConnected()) {
                    new PreferencesStore(ctx).putString("ConnectionState", "connected");
                }
                return true;
            }
        } catch (Exception e) {
            Log.e("ConnectionUtil", e.toString());
            return false;
        }
    }
}
