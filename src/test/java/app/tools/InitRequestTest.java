/*
 * Drives the launch flow against a local test server and checks the init request and where its
 * answer ends up. The first test verifies the headers, including an HMAC-SHA256 signature, and the
 * body, then reads each static holder the answer is spread into, down to scheduled jobs. The
 * second launches twice to see identity values persist and a referrer appear on the second
 * request. The third removes the config section and expects the holders to be null, including for
 * a callback set late.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.SharedPreferences;

import com.gameanalytics.tools.view.activity.GALaunchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import promoserver.PromoServer;

/** Job 3: the init request at launch, its signed headers, and where each part of the answer goes. */
@RunWith(RobolectricTestRunner.class)
public class InitRequestTest {
    private WrapperTestSupport app;

    @Before
    public void start() throws Exception {
        app = new WrapperTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    /** Opens the app, follows it into the game and waits for the init request to be handled. */
    private PromoServer.Request open(int count) throws Exception {
        // count is the number of init requests expected so far, 1 after the first launch; the wait
        // also needs the shared list to be set, and the last request is returned.
        GALaunchActivity splash = app.open().get();
        app.follow(splash).pause().stop().destroy();
        app.await(() -> app.server.received("init").size() == count && SharedList.getItems() != null);
        return app.server.received("init").get(count - 1);
    }

    @Test
    public void initRequestIsSignedAndItsAnswerHandedOn() throws Exception {
        PromoServer.Request init = open(1);
        assertEquals("POST", init.method);
        assertEquals(WrapperTestSupport.KEY, init.headers.get("x-api-key"));
        assertEquals("main", init.headers.get("x-api-origin"));
        assertEquals("0", init.headers.get("x-api-specific-game"));
        // The header is "nonce:signature", split at the colon.
        String[] cg = init.headers.get("x-api-cg").split(":");
        assertTrue(cg[0].matches("[0-9a-f]{32}"));
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(WrapperTestSupport.SECRET.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        // The signed text is the x-api-ts header followed directly by the nonce, keyed with the
        // shared secret; the app's Base64 must equal the one computed here.
        byte[] expected = mac.doFinal((init.headers.get("x-api-ts") + cg[0]).getBytes(StandardCharsets.UTF_8));
        assertEquals(Base64.getEncoder().encodeToString(expected), cg[1]);
        JSONObject body = new JSONObject(init.body);
        assertEquals("com.dalvatix.forest_match_premium", body.getString("package"));
        assertEquals("2.0.2-MGM-INGPROD", body.getString("toolsVersion"));
        assertEquals("35", body.getString("sdk"));
        assertTrue(body.getBoolean("firstInit"));

        // Each assertion below reads a static holder filled from one part of the answer, with
        // values from the test server's init data.
        ThemeConfig config = SharedStateHolder.listener;
        assertFalse(config.enabled);
        assertEquals(720, config.size);
        assertEquals("gift", config.tag);
        assertEquals(app.server.base + "store/", config.url);
        // Entry 0 is a native game, entry 1 an HTML game with a play URL on the server.
        List<?> games = ItemsBroadcaster.items;
        assertEquals("River Run", ((GameInfo2) games.get(0)).name);
        assertEquals("com.example.riverrun", ((GameInfo2) games.get(0)).packageName);
        assertEquals(app.server.base + "games/leaf-link.html", ((ShortcutItem) games.get(1)).playURL);
        Shortcut user = ShortcutState.getCurrent();
        assertEquals(240, user.points);
        assertEquals("Top 10%", user.ranking);
        assertEquals("A forest poster", user.prize.title);
        GiveAway giveAway = JsonParser.getGiveAway();
        assertEquals("December giveaway", giveAway.title);
        assertEquals(app.server.base + "img/banner.png", giveAway.banner.target);
        // The winners list holds pairs, and the second element of entry 1 carries the winner.
        assertEquals("Tom B.", ((ResultPair) giveAway.winners.get(1)).second.winner);
        assertEquals("Leaf Link", ((GameInfo) ItemCache.cachedItems.get(0)).name);
        assertEquals(2, SharedList.getItems().size());
        assertEquals("Winners of the draw", LocalizedStrings.strings.get("prizeWinnersTitle"));
        assertEquals("#1B4D2E", ColorPalette.colors.get("sideMenuBg"));
        assertEquals("^[^@]+@[^@]+$", RegexStore.patterns.get("email"));
        assertEquals(3, NotificationDispatcher.pendingNotifications.length());
        List<Integer> jobs = new ArrayList<>();
        // Collects the ids of all pending jobs; containsAll allows other jobs besides the three
        // expected.
        for (JobInfo job : ((JobScheduler) RuntimeEnvironment.getApplication().getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs()) jobs.add(job.getId());
        assertTrue(jobs.toString(), jobs.containsAll(List.of(12753, 501, 502)));
    }

    @Test
    public void identityIsKeptAndTheReferrerRestored() throws Exception {
        JSONObject first = new JSONObject(open(1).body);
        // Both launches run in one test, so the preferences written by the first are still there
        // for the second.
        JSONObject second = new JSONObject(open(2).body);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ToolsGameAnalytics", 0);
        assertFalse(second.getBoolean("firstInit"));
        for (String key : new String[] {"ssaid", "uuid", "firstInitTime"}) {
            // The key is the failure message, naming the field that changed.
            assertEquals(key, first.getString(key), second.getString(key));
            assertEquals(key, first.getString(key), prefs.getString(key, null));
        }
        assertFalse(first.has("referrer"));
        // No referrer on the first request, the stored one on the second.
        assertEquals("forest-newsletter", second.getString("referrer"));
    }

    @Test
    public void answerWithoutConfigPublishesNothingButNull() throws Exception {
        // The served answer loses its config section before the launch.
        app.server.data.getJSONObject("init").remove("config");
        GALaunchActivity splash = app.open().get();
        app.follow(splash).pause().stop().destroy();
        // Waits on the published flag rather than on the shared list used by open().
        app.await(() -> ItemsBroadcaster.published);
        // parseHome returns null for the same answer text.
        assertNull(JsonParser.parseHome(splash, app.server.data.getJSONObject("init").toString()));
        assertNull(SharedStateHolder.listener);
        assertNull(NotificationDispatcher.pendingNotifications);
        assertNull(ShortcutState.getCurrent());
        List<Object> late = new ArrayList<>();
        // List.of rejects null, so a null delivery is recorded as the text "null"; since the
        // result was already published, the callback is called at once.
        ItemsBroadcaster.setCallback(items -> late.add(items == null ? "null" : items));
        assertEquals(List.of("null"), late);
    }
}
