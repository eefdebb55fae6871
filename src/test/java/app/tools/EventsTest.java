/*
 * Runs the launcher and checks the Open event the server receives: its API key, its signature
 * header and body fields that match the stored ssaid and uuid. With the API URL pointed at a
 * refused port, the event is kept in preferences as a JSON array with a count. The next launch
 * against the working server sends it and clears both keys.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.gameanalytics.tools.view.activity.GALaunchActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import promoserver.PromoServer;

/**
 * Job 5: the launcher's Open event is built, signed and posted; kept when the server can't be reached and
 * sent at the next open.
 */
@RunWith(RobolectricTestRunner.class)
public class EventsTest {
    private WrapperTestSupport app;
    /**
     * The same preference file the app writes its identity and kept events to.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ToolsGameAnalytics", 0);

    @Before
    public void start() throws Exception {
        app = new WrapperTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    @Test
    public void launcherSendsOpen() throws Exception {
        GALaunchActivity splash = app.open().get();
        app.follow(splash).pause().stop().destroy();
        // Up to 500 polls of 10 ms, about five seconds, for the shared list to be set from the
        // init answer.
        for (int i = 0; i < 500 && SharedList.getItems() == null; i++) Thread.sleep(10);
        app.await(() -> app.server.events().size() == 1);
        PromoServer.Request request = app.server.received("events").get(0);
        assertEquals(WrapperTestSupport.KEY, request.headers.get("x-api-key"));
        // 32 lowercase hex digits, a colon, then Base64 text ending in "=", the same form as the
        // init request's signature.
        assertTrue(request.headers.get("x-api-cg").matches("[0-9a-f]{32}:\\S+="));
        JSONObject open = new JSONObject(request.body);
        assertEquals("Open", open.getString("eventType"));
        assertEquals("com.dalvatix.forest_match_premium", open.getString("package"));
        assertEquals(prefs.getString("ssaid", null), open.getString("ssaid"));
        assertEquals(prefs.getString("uuid", null), open.getString("uuid"));
    }

    @Test
    public void eventIsKeptWhenTheServerIsUnreachableAndSentAtTheNextOpen() throws Exception {
        String up = System.getProperty("app.tools.api.url");
        // Port 1 on the loopback address refuses the connection; ApiConfig.load rereads the
        // property.
        System.setProperty("app.tools.api.url", "http://127.0.0.1:1/");
        ApiConfig.load();
        GALaunchActivity splash = app.open().get();
        app.follow(splash).pause().stop().destroy();
        app.await(() -> prefs.contains("SessionSaveTag"));
        JSONArray kept = new JSONArray(prefs.getString("SessionSaveTag", null));
        assertEquals("Open", kept.getJSONObject(0).getString("eventType"));
        assertEquals(1, prefs.getInt("SessionSaveCount", 0));
        // Restored before the second launch, so the kept event can go out.
        System.setProperty("app.tools.api.url", up);
        ApiConfig.load();
        splash = app.open().get();
        app.follow(splash).pause().stop().destroy();
        app.await(() -> app.server.events().size() == 2 && !prefs.contains("SessionSaveTag"));
        assertFalse(prefs.contains("SessionSaveCount"));
        // The kept event is compared by its JSON text with the second event the server records.
        assertEquals(kept.get(0).toString(), app.server.events().get(1).toString());
    }
}
