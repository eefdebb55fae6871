/*
 * Checks under Robolectric that launching the app leaves ConnectionUtil connected and registered
 * for network callbacks. It then calls that callback by hand to see each state written to the
 * "ToolsGameAnalytics" preferences. isConnectedCached is checked before and after the capabilities
 * lose their validated flag, and the init request must report the Wi-Fi bearer.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.gameanalytics.tools.view.activity.GALaunchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** Job 2: the launcher registers for the default network and keeps its state in preferences. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest {
    private WrapperTestSupport app;

    @Before
    public void start() throws Exception {
        app = new WrapperTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    /**
     * Wi-Fi with the internet capability; validated adds the flag that the last assertion takes
     * away.
     */
    private static NetworkCapabilities wifi(boolean validated) {
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        if (validated) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        return capabilities;
    }

    @Test
    public void networkStateIsFollowed() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before the launch, so the first network reading already sees validated Wi-Fi.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi(true));
        GALaunchActivity splash = app.open().get();
        // Takes the launcher through its whole lifecycle before the registration is checked.
        app.follow(splash).pause().stop().destroy();
        SharedPreferences prefs = context.getSharedPreferences("ToolsGameAnalytics", 0);
        ConnectionUtil util = ConnectionUtil.instance;
        assertTrue(util.connected);
        assertTrue(shadowOf(manager).getNetworkCallbacks().contains(util.networkCallback));
        assertEquals("registered", prefs.getString("ConnectionState", null));

        // Enabled before onAvailable, so the restrict status the callback records is "enabled".
        shadowOf(manager).setRestrictBackgroundStatus(ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED);
        util.networkCallback.onAvailable(manager.getActiveNetwork());
        assertEquals("connected", prefs.getString("ConnectionState", null));
        assertEquals("enabled", prefs.getString("RestrictBgStatus", null));
        assertTrue(ConnectionUtil.isConnectedCached(context));
        util.networkCallback.onLost(manager.getActiveNetwork());
        assertEquals("disconnected", prefs.getString("ConnectionState", null));
        // The capabilities are replaced after onLost, so the false result below comes with the
        // validated flag gone as well as the lost callback.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), wifi(false));
        assertFalse(ConnectionUtil.isConnectedCached(context));
        // The init request is sent off the test thread, so the test waits for it.
        app.await(() -> app.server.received("init").size() == 1);
        assertEquals("wifi", new JSONObject(app.server.received("init").get(0).body).getString("bearer"));
    }
}
