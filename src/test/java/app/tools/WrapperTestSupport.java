package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.dalvatix.forest_match_premium.MainActivity;
import com.gameanalytics.tools.view.activity.GALaunchActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

import promoserver.PromoServer;

/**
 * Runs the promotion server stand-in on loopback, points the wrapper at it and opens the app as a user
 * does: GALaunchActivity, then the activity it starts. The wrapper keeps its state in statics, which
 * outlive a test in Robolectric: they start empty here, as in a new process.
 */
public final class WrapperTestSupport {
    public static final String KEY = "test-key", SECRET = "test-secret";
    public final PromoServer server;
    private final Set<Thread> before;

    public WrapperTestSupport() throws Exception {
        server = new PromoServer();
        System.setProperty("app.tools.api.url", server.start(0));
        System.setProperty("app.tools.api.key", KEY);
        System.setProperty("app.tools.api.secret", SECRET);
        ApiConfig.load();
        SharedStateHolder.callback = null;
        SharedStateHolder.listener = null;
        ItemsBroadcaster.callback = null;
        ItemsBroadcaster.items = null;
        ItemsBroadcaster.published = false;
        ShortcutState.listener = null;
        ShortcutState.current = null;
        JsonParser.giveAway = null;
        JsonParser.pendingAction = null;
        NotificationDispatcher.sListener = null;
        NotificationDispatcher.pendingNotifications = null;
        ConnectionUtil.instance = null;
        ItemCache.cachedItems = null;
        SharedList.items = null;
        before = new HashSet<>(Thread.getAllStackTraces().keySet());
    }

    public void stop() {
        server.stop();
        // The games stay published in the statics; a game opened later (the game tests) would get the menu.
        ItemsBroadcaster.callback = null;
        ItemsBroadcaster.items = null;
        ItemsBroadcaster.published = false;
    }

    /** Opens the launcher activity (setup: create, start, resume). */
    public ActivityController<GALaunchActivity> open() {
        return Robolectric.buildActivity(GALaunchActivity.class).setup();
    }

    /**
     * The activity the splash started, which must be MainActivity, opened in turn and run to its first
     * frame, where the game creates itself (closing it before then leaves the game nothing to dispose).
     */
    public ActivityController<MainActivity> follow(GALaunchActivity splash) {
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return game;
    }

    /** The side menu of the game that follow opened, once it holds its four entries. */
    public SideMenu sideMenu() throws Exception {
        await(() -> ItemsBroadcaster.callback instanceof ForwardingListener
                && ((ForwardingListener) ItemsBroadcaster.callback).menu.menuContainer.getChildCount() == 4);
        return ((ForwardingListener) ItemsBroadcaster.callback).menu;
    }

    /**
     * Lets the app's clock follow real time in 10 ms steps (its threads run meanwhile), until done
     * holds and each unnamed thread started since this support was made (new Thread(task), as the
     * wrapper starts its work) has ended; then runs what they posted to the main looper.
     */
    public void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 2000; i++) {
            if (done.call() && !busy()) {
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        fail("the app's background work did not end");
    }

    private boolean busy() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.isAlive() && thread.getName().startsWith("Thread-") && !before.contains(thread)) return true;
        }
        return false;
    }
}
