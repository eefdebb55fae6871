/*
 * Robolectric tests for the flows that start from a pinned shortcut or from the side menu: the
 * MWActivity entry point, the ShortcutActivity page, the WGActivity web game, the delayed pin
 * offer and the exit and disabled dialogs. Each test builds the next activity by hand from the
 * intent the previous one started, reads shadow state, and checks the events the harness's server
 * received. Network validity is faked with shadow capabilities. A custom WebView shadow captures
 * the visual-state callback, so a test decides when the page counts as drawn. Server config is
 * edited in place before the next init request to switch features off.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.dalvatix.forest_match_premium.MainActivity;
import com.gameanalytics.tools.view.activity.MWActivity;
import com.gameanalytics.tools.view.activity.ShortcutActivity;
import com.gameanalytics.tools.view.activity.WGActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowShortcutManager;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.List;

import promoserver.PromoServer;

/** Issues 6 and 12: pinned shortcuts, the shortcut page, web games, the pin offer and the exit dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WebGameTest.DrawingWebView.class)
public class WebGameTest {
    /** A WebView that keeps the visual-state callback, so a test can say when the page has drawn. */
    @Implements(WebView.class)
    public static class DrawingWebView extends ShadowWebView {
        /**
         * Holds only the last callback posted, and stays null until the activity posts one.
         */
        WebView.VisualStateCallback drawn;

        @Implementation
        protected void postVisualStateCallback(long requestId, WebView.VisualStateCallback callback) {
            // The callback is never invoked here; tests call onComplete themselves, so nothing
            // counts as drawn until they do.
            drawn = callback;
        }
    }

    private WrapperTestSupport app;
    /**
     * Application context, shared by the ConnectivityManager and ShortcutManager lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        app = new WrapperTestSupport();
    }

    @After
    public void stop() {
        app.stop();
    }

    private void online(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        // Wi-Fi with internet is always present, and only VALIDATED differs, so offline means
        // connected but unvalidated.
        if (online) shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        // Applied to whichever network is currently active.
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    private JSONObject config() throws Exception {
        // JSONObject hands back the stored object rather than a copy, so puts on the result change
        // the server's own data.
        return app.server.data.getJSONObject("init").getJSONObject("config");
    }

    /** A tap on a pinned shortcut: the launcher starts MWActivity with the shortcut's intent. */
    private MWActivity shortcut(Intent intent) throws Exception {
        // Counts the init requests before launch, so the wait below can tell that a new one
        // arrived.
        int count = app.server.received("init").size();
        MWActivity entry = Robolectric.buildActivity(MWActivity.class, intent).setup().get();
        // Either a new init request reached the server, or the activity put up a dialog without
        // asking, as in the offline case.
        app.await(() -> app.server.received("init").size() > count || entry.dialog != null);
        // Then waits for the outcome: either the activity finishes after starting the next screen,
        // or it keeps a dialog.
        app.await(() -> entry.isFinishing() || entry.dialog != null);
        return entry;
    }

    private static Intent pinned(int gameId) {
        // Mirrors a pinned shortcut's intent: ACTION_VIEW on MWActivity carrying only the game id.
        return new Intent(RuntimeEnvironment.getApplication(), MWActivity.class).setAction(Intent.ACTION_VIEW).putExtra("gameId", gameId);
    }

    private ShortcutActivity page() throws Exception {
        online(true);
        MWActivity entry = shortcut(pinned(101));
        // The page is built from the intent that MWActivity started.
        ShortcutActivity page = Robolectric.buildActivity(ShortcutActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        app.await(() -> true);
        return page;
    }

    private ActivityController<WGActivity> play(Intent intent) throws Exception {
        // Fails early if the intent targets another activity.
        assertEquals(WGActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<WGActivity> game = Robolectric.buildActivity(WGActivity.class, intent).setup();
        app.await(() -> true);
        return game;
    }

    /** The app opened into the host game, and the web game tapped in its side menu. */
    private ActivityController<WGActivity> fromSideMenu() throws Exception {
        ActivityController<MainActivity> host = app.follow(app.open().get());
        // Child 3 of the menu is the web game tile.
        app.sideMenu().menuContainer.getChildAt(3).performClick();
        Intent intent = shadowOf(host.get()).getNextStartedActivity();
        // The host is destroyed before the web game is built.
        host.pause().stop().destroy();
        return play(intent);
    }

    private List<JSONObject> events(String type) throws Exception {
        List<JSONObject> events = app.server.events();
        // Filters in place with removeIf, so events() must return a list that allows removal.
        events.removeIf(event -> !type.equals(event.optString("eventType")));
        return events;
    }

    /** The page's column: the game's picture, name, profile button, then a title and a row per list. */
    private static LinearLayout column(ShortcutActivity page) {
        ViewGroup content = page.findViewById(android.R.id.content);
        // The content's first child wraps the column, so two getChildAt(0) levels reach it.
        return (LinearLayout) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
    }

    private static ViewGroup row(LinearLayout column, int index) {
        // Each list's tiles sit in the first child of the view at that index.
        return (ViewGroup) ((ViewGroup) column.getChildAt(index)).getChildAt(0);
    }

    private static int tiles(View view) {
        // Counts every BendImageView in the tree, the root included.
        int count = view instanceof BendImageView ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) count += tiles(((ViewGroup) view).getChildAt(i));
        return count;
    }

    @Test
    public void pinnedShortcutOpensItsPageAndThePageOpensGames() throws Exception {
        ShortcutActivity page = page();
        PromoServer.Request init = app.server.received("init").get(0);
        // The init sent for a shortcut launch carries its origin and the game id as headers.
        assertEquals("shortcut", init.headers.get("x-api-origin"));
        assertEquals("101", init.headers.get("x-api-specific-game"));
        assertEquals("Leaf Link", page.gameName);
        assertEquals("PinnedShortcut", page.origin);
        JSONObject view = events("ShortcutPageView").get(0);
        assertEquals(101, view.getInt("gameId"));
        assertEquals("PinnedShortcut", view.getString("origin"));

        LinearLayout column = column(page);
        assertEquals("Leaf Link", ((StyledTextView) column.getChildAt(1)).getText().toString());
        // Titles come from ColorRegistry by key, so the test compares them with the same lookup
        // rather than with literals.
        assertEquals(ColorRegistry.lookupString("shortcutFavoriteGamesText"), ((StyledTextView) column.getChildAt(3)).getText().toString());
        assertEquals(2, row(column, 4).getChildCount());
        assertEquals(ColorRegistry.lookupString("shortcutRecentGamesText"), ((StyledTextView) column.getChildAt(5)).getText().toString());
        assertEquals(1, row(column, 6).getChildCount());

        // The picture at index 0 opens the page's own game, with origin ShortcutScreen.
        column.getChildAt(0).performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        assertEquals(WGActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(app.server.base + "games/leaf-link.html", play.getStringExtra("url"));
        assertEquals("ShortcutScreen", play.getStringExtra("origin"));

        // The tiles in each list set an origin named after that list; this one also asks for the
        // shortcut offer.
        row(column, 4).getChildAt(1).performClick();
        Intent popular = shadowOf(page).getNextStartedActivity();
        assertEquals(103, popular.getIntExtra("gameId", 0));
        assertEquals("PopularGames", popular.getStringExtra("origin"));
        assertTrue(popular.getBooleanExtra("askForShortcut", false));
        row(column, 6).getChildAt(0).performClick();
        assertEquals("RecentGames", shadowOf(page).getNextStartedActivity().getStringExtra("origin"));

        // The first favourite is a native app that is not installed, so nothing starts and the
        // install dialog takes its package.
        row(column, 4).getChildAt(0).performClick();
        assertNull("River Run is not installed", shadowOf(page).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallDialog);
        assertEquals("com.example.riverrun", page.installer.packageName);
    }

    @Test
    public void webGameLoadsOnceDrawnWithTheSideMenuAndAsksBeforeLeaving() throws Exception {
        // With the shortcut screen disabled, MWActivity starts the web game directly rather than
        // the page.
        config().put("disableShortcutScreen", true);
        online(true);
        MWActivity entry = shortcut(pinned(101));
        WGActivity game = play(shadowOf(entry).getNextStartedActivity()).get();
        assertEquals("PinnedShortcut", game.origin);
        // Before the draw callback, the spinner shows and no URL has been loaded.
        assertEquals(View.VISIBLE, game.loadingView.getVisibility());
        assertNull(shadowOf(game.webView).getLastLoadedUrl());

        DrawingWebView web = org.robolectric.shadow.api.Shadow.extract(game.webView);
        // Firing the captured callback counts as the first frame being drawn; only after that does
        // the game URL load and OpenHTML get sent.
        web.drawn.onComplete(500L);
        app.await(() -> !events("OpenHTML").isEmpty());
        assertEquals(View.GONE, game.loadingView.getVisibility());
        assertEquals(app.server.base + "games/leaf-link.html", web.getLastLoadedUrl());
        JSONObject open = events("OpenHTML").get(0);
        assertEquals(101, open.getInt("gameId"));
        assertEquals("Leaf Link", open.getString("gameName"));
        assertEquals("PinnedShortcut", open.getString("origin"));

        ViewGroup root = (ViewGroup) game.webView.getParent();
        // The web view's parent has three children, and the third is the side menu's layout.
        assertEquals(3, root.getChildCount());
        assertTrue(root.getChildAt(2) instanceof android.widget.RelativeLayout);
        assertEquals("River Run only: the game played is left out", 1, tiles(root.getChildAt(2)));

        // Back opens the leave dialog instead of finishing.
        game.onBackPressed();
        LeaveDialog leave = (LeaveDialog) ShadowDialog.getLatestDialog();
        assertTrue(leave.isShowing());
        ((ViewGroup) leave.acceptButton.getParent()).getChildAt(1).performClick();
        // The control beside accept, at index 1, closed the dialog and kept the game running.
        assertFalse(leave.isShowing());
        assertFalse(game.isFinishing());
        game.onBackPressed();
        leave = (LeaveDialog) ShadowDialog.getLatestDialog();
        // A second back builds a new dialog, and its accept finishes the activity.
        leave.acceptButton.performClick();
        assertTrue(game.isFinishing());
    }

    @Test
    public void pinIsOfferedAfterTheDelayReportedOncePinnedAndMadeTwiceAtMost() throws Exception {
        ShortcutActivity page = page();
        LinearLayout column = column(page);
        ShortcutManager manager = context.getSystemService(ShortcutManager.class);
        // Three runs of game 103 from the page. A shortcut gets pinned after 10 s of play in the
        // first two runs but not in the third.
        for (int start = 1; start <= 3; start++) {
            row(column, 4).getChildAt(1).performClick();
            ActivityController<WGActivity> game = play(shadowOf(page).getNextStartedActivity());
            // Nothing is pinned right after the game opens.
            assertTrue(manager.getPinnedShortcuts().isEmpty());
            // 10 s of virtual time lets the pin offer's delay pass.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10000));
            app.await(() -> true);
            assertEquals("shortcutDialogMaxRetry is 2", start <= 2, !manager.getPinnedShortcuts().isEmpty());
            if (start == 1) {
                ShortcutInfo pinned = manager.getPinnedShortcuts().get(0);
                assertEquals("103_id", pinned.getId());
                assertEquals("Moss Solitaire", pinned.getShortLabel().toString());
                Intent intent = pinned.getIntent();
                assertEquals(MWActivity.class.getName(), intent.getComponent().getClassName());
                assertEquals(103, intent.getIntExtra("gameId", 0));
                // The extra second and the wait cover the ShortcutCreated report that follows the
                // pin.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
                app.await(() -> !events("ShortcutCreated").isEmpty());
                JSONObject created = events("ShortcutCreated").get(0);
                assertEquals(103, created.getInt("gameId"));
                assertEquals("Moss Solitaire", created.getString("gameName"));
                assertTrue(created.getBoolean("creationStatus"));
                assertFalse(game.get().isFinishing());
            }
            game.pause().stop().destroy();
            // Clearing the pinned shortcuts lets every run start empty, so only the retry limit
            // explains the empty third run.
            ShadowShortcutManager.reset(); // the user turned the offer down
        }
    }

    @Test
    public void shortcutEndsInADialogWhenOfflineUnknownOrDisabled() throws Exception {
        // On an unvalidated network, MWActivity shows the mode 0 exit dialog and never sends init.
        online(false);
        MWActivity offline = shortcut(pinned(101));
        assertEquals(0, ((ExitDialog) offline.dialog).mode);
        assertTrue(offline.dialog.isShowing());
        assertTrue(app.server.received("init").isEmpty());

        online(true);
        // Set before the next three launches: the unknown id 999 and the intent with no id both
        // end in mode 1, while game 101 gets the disabled dialog.
        config().put("disableShortcutLaunch", true);
        MWActivity unknown = shortcut(pinned(999));
        assertEquals(1, ((ExitDialog) unknown.dialog).mode);
        assertEquals(ColorRegistry.lookupString("errorMessageDialogText"), unknown.dialog.title);
        // An intent with no action and no gameId extra ends like an unknown id.
        MWActivity bare = shortcut(new Intent(context, MWActivity.class));
        assertEquals(1, ((ExitDialog) bare.dialog).mode);

        MWActivity disabled = shortcut(pinned(101));
        // A disabled launch leaves MWActivity on an ExitShortcutTask dialog holding the game id,
        // and nothing is started.
        ExitShortcutTask exit = (ExitShortcutTask) disabled.dialog;
        assertTrue(exit.isShowing());
        assertEquals(ColorRegistry.lookupString("disableShortcutLaunchDialogText"), exit.title);
        assertEquals(101, exit.gameId);
        assertNull(shadowOf(disabled).getNextStartedActivity());
    }

    @Test
    public void webGameFromTheSideMenuShowsAfterTheSpinnerTimeoutRunsTheInitScriptAndClosesOnceDisabled() throws Exception {
        ActivityController<WGActivity> controller = fromSideMenu();
        WGActivity game = controller.get();
        DrawingWebView web = org.robolectric.shadow.api.Shadow.extract(game.webView);
        // No draw callback is fired here; after 3000 ms the spinner hides and the URL loads
        // anyway.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals("webGameSpinnerTimeout is 3000 ms; the page never drew", View.GONE, game.loadingView.getVisibility());
        String url = app.server.base + "games/leaf-link.html";
        assertEquals(url, web.getLastLoadedUrl());
        app.await(() -> !events("OpenHTML").isEmpty());
        assertEquals("SideMenu", events("OpenHTML").get(0).getString("origin"));

        // Calling onPageFinished by hand makes the activity load the config's initJS string, which
        // becomes the last loaded URL.
        web.getWebViewClient().onPageFinished(game.webView, url);
        assertEquals(config().getString("initJS"), web.getLastLoadedUrl());
        // A draw that comes after the timeout must not load the game again.
        web.drawn.onComplete(500L);
        assertEquals("a late draw loads nothing again", config().getString("initJS"), web.getLastLoadedUrl());

        // Pause, then change the config and reopen the launcher to fetch a new init. Once
        // SharedStateHolder's listener is dirty, the resume sees shortcut launch disabled.
        controller.pause();
        config().put("disableShortcutLaunch", true);
        app.open();
        app.await(() -> SharedStateHolder.listener.dirty);
        controller.resume();
        ((ShortcutDisabledDialog) ShadowDialog.getLatestDialog()).acceptButton.performClick();
        // Accepting for a game opened from the side menu finishes the activity and sends no
        // DisabledShortcutLaunched event.
        assertTrue("back to the host game", game.isFinishing());
        app.await(() -> true);
        assertTrue(events("DisabledShortcutLaunched").isEmpty());
    }

    @Test
    public void backFromTheBackgroundTheGameReopensOrEndsOnceShortcutLaunchIsDisabled() throws Exception {
        config().put("disableShortcutScreen", true);
        online(true);
        ActivityController<WGActivity> controller = play(shadowOf(shortcut(pinned(101))).getNextStartedActivity());
        WGActivity game = controller.get();
        ((DrawingWebView) org.robolectric.shadow.api.Shadow.extract(game.webView)).drawn.onComplete(500L);
        // Pausing and resuming after the draw sends a second OpenHTML with the same origin and id.
        controller.pause().resume();
        app.await(() -> events("OpenHTML").size() == 2);
        assertEquals("PinnedShortcut", events("OpenHTML").get(1).getString("origin"));
        assertEquals(101, events("OpenHTML").get(1).getInt("gameId"));

        controller.pause();
        // The same disable sequence as in the side-menu test, but this game came from a pinned
        // shortcut.
        config().put("disableShortcutLaunch", true);
        app.open();
        app.await(() -> SharedStateHolder.listener.dirty);
        controller.resume();
        ShortcutDisabledDialog disabled = (ShortcutDisabledDialog) ShadowDialog.getLatestDialog();
        assertTrue(disabled.isShowing());
        assertEquals(ColorRegistry.lookupString("disableShortcutLaunchDialogText"), disabled.title);
        // This SecurityManager allows every permission but turns System.exit into a
        // SecurityException, so accepting can be asserted without ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows("the process exits", SecurityException.class, disabled.acceptButton::performClick);
        } finally {
            // Removed in finally, so later tests run without it.
            System.setSecurityManager(null);
        }
        // For a shortcut launch, accepting finishes the game and reports DisabledShortcutLaunched
        // with the original origin.
        assertTrue(game.isFinishing());
        app.await(() -> !events("DisabledShortcutLaunched").isEmpty());
        JSONObject event = events("DisabledShortcutLaunched").get(0);
        assertEquals(101, event.getInt("gameId"));
        assertEquals("PinnedShortcut", event.getString("origin"));
    }
}
