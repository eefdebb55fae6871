/*
 * Robolectric tests that drive the in-game side menu through a harness that runs a local promo
 * server. Each test opens the launcher, follows it into the host game activity, then clicks menu
 * entries and checks the views, the intents started and the events the server received. The main
 * looper is advanced by hand so the menu's timed auto-close can be observed. FlagHolder's enabled
 * flag lives in a shared singleton, so it is cleared before and after every test. Tests that need
 * installed apps register them with the shadow package manager before the game opens.
 */
package app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalvatix.forest_match_premium.MainActivity;
import com.dalvatix.forest_match_premium.R;
import com.gameanalytics.tools.view.activity.AvatarActivity;
import com.gameanalytics.tools.view.activity.WGActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/** Issue 5: the side menu of other games inside the game, opened from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {
    /**
     * Created fresh for each test and shut down in stop().
     */
    private WrapperTestSupport app;
    /**
     * Set only by openGame, so stop() skips it when a test failed before the game opened.
     */
    private ActivityController<MainActivity> game;
    private SideMenu menu;

    @Before
    public void start() throws Exception {
        app = new WrapperTestSupport();
        // The menu's X button sets this flag, and the singleton keeps its value from one test to
        // the next.
        FlagHolder.INSTANCE.enabled = false;
    }

    @After
    public void stop() {
        // Unwinds the lifecycle in Android's order: pause, then stop, then destroy.
        if (game != null) game.pause().stop().destroy();
        FlagHolder.INSTANCE.enabled = false;
        app.stop();
    }

    /** Opens the launcher, follows it into the game and waits until the menu holds its four entries. */
    private void openGame() throws Exception {
        // open() starts the launcher, and follow turns it into the controller of the game activity
        // the launcher led to.
        game = app.follow(app.open().get());
        menu = app.sideMenu();
    }

    private void idle(long millis) {
        // Advances the paused main looper by virtual time, which fires delayed posts such as the
        // menu's auto-close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private View entry(int i) {
        // Entries are indexed in the order the menu adds them: 0 is the store logo, 1 the avatar
        // with its gift badge, 2 the native app tile with its download badge, and 3 the web game
        // tile.
        return menu.menuContainer.getChildAt(i);
    }

    private int resId(View image) {
        // Reads the drawable resource the image was built from, so icons are compared by resource
        // id rather than by pixels.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    private JSONObject event(String type) throws Exception {
        // Events reach the server asynchronously, so this waits for one of the type before picking
        // it. It returns the first match, not the latest.
        app.await(() -> app.server.events().stream().anyMatch(e -> type.equals(e.optString("eventType"))));
        return app.server.events().stream().filter(e -> type.equals(e.optString("eventType"))).findFirst().get();
    }

    private Intent started() {
        // Pops the next intent the game activity started, so each call consumes it.
        return shadowOf(game.get()).getNextStartedActivity();
    }

    /** Closes the giveaway popup with its X, as the user does: the menu's auto-close starts again. */
    private void closePromo() {
        // Only PromoDialog instances are clicked; any other shown dialog is left open.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The close control is taken to be the first CircleSpinnerView in the dialog's view
            // tree.
            if (dialog instanceof PromoDialog) first(dialog.getWindow().getDecorView()).performClick();
        }
    }

    private static View first(View view) {
        // Searches depth-first, children in index order, and returns null when the tree holds no
        // CircleSpinnerView.
        if (view instanceof CircleSpinnerView) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = first(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    private void install(String pkg) {
        // Registers both the package and a MAIN/LAUNCHER resolve entry, so a lookup by package and
        // a launcher-intent lookup both succeed in the shadow package manager. The activity name
        // is simply the package plus ".Main".
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ResolveInfo resolve = new ResolveInfo();
        resolve.activityInfo = new ActivityInfo();
        resolve.activityInfo.packageName = pkg;
        resolve.activityInfo.name = pkg + ".Main";
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(launcher, resolve);
    }

    @Test
    public void menuShowsTheGamesAndClosesByItself() throws Exception {
        openGame();
        ViewGroup content = game.get().findViewById(android.R.id.content);
        // The menu's root is the second child of the content frame, above the game's own view at
        // index 0.
        assertEquals(menu.rootLayout, content.getChildAt(1));
        assertEquals(View.VISIBLE, menu.rootLayout.getVisibility());
        assertEquals(R.drawable.ing_wrapper_store_logo, resId(entry(0)));
        assertTrue(((ViewGroup) entry(1)).getChildAt(0) instanceof AvatarView);
        assertEquals(R.drawable.ing_wrapper_gift_icon, resId(((ViewGroup) entry(1)).getChildAt(1)));
        assertTrue(((ViewGroup) entry(2)).getChildAt(0) instanceof BendImageView);
        assertEquals(R.drawable.ing_wrapper_native_app_download, resId(((ViewGroup) entry(2)).getChildAt(1)));
        assertTrue(entry(3) instanceof BendImageView);
        assertEquals(48, entry(3).getWidth());
        assertEquals(View.VISIBLE, menu.menuContainer.getVisibility());
        assertEquals(View.VISIBLE, menu.overlay.getVisibility());
        // While the menu is expanded the X is hidden; it appears only once the menu has collapsed.
        assertEquals(View.GONE, menu.closeButton.getVisibility());

        // The promo popup holds off the auto-close, and closing it restarts the timer, so this
        // must come before idling.
        closePromo();
        // The 3000 ms wait before closing, plus 1100 ms to cover the collapse.
        idle(3000 + 1100);
        assertEquals(View.GONE, menu.overlay.getVisibility());
        assertEquals(View.VISIBLE, menu.closeButton.getVisibility());
        assertEquals(View.GONE, menu.menuContainer.getVisibility());
    }

    @Test
    public void handleToggles_overlayCloses_xRemoves() throws Exception {
        openGame();
        // A tap on the overlay collapses the menu without the 3000 ms wait; 1100 ms lets the
        // collapse finish.
        menu.overlay.performClick();
        idle(1100);
        assertEquals(View.GONE, menu.menuContainer.getVisibility());
        // The handle is the panel's first child, and each click flips the list between open and
        // closed.
        View handle = menu.menuPanel.getChildAt(0);
        handle.performClick();
        assertEquals(View.VISIBLE, menu.menuContainer.getVisibility());
        assertEquals(View.VISIBLE, menu.overlay.getVisibility());
        handle.performClick();
        idle(1100);
        assertEquals(View.GONE, menu.menuContainer.getVisibility());
        assertEquals(View.VISIBLE, menu.closeButton.getVisibility());
        assertTrue(menu.closeButton.getDrawable() instanceof BitmapDrawable);
        // The close image is decoded on the JVM to check pixels around a centre at (24, 24).
        // Points 4 pixels out along both diagonals must be opaque white, and a pixel near the top
        // edge must have the button's colour.
        BufferedImage x = ImageIO.read(menu.context.getResources().openRawResource(R.drawable.ing_wrapper_side_menu_close));
        for (int d : new int[]{-4, 0, 4}) {
            assertEquals("a white X", 0xFFFFFFFF, x.getRGB(24 + d, 24 + d));
            assertEquals("a white X", 0xFFFFFFFF, x.getRGB(24 + d, 24 - d));
        }
        assertEquals("on the button's colour", 0xFFE5822D, x.getRGB(24, 1));

        // The X hides the whole root, not only the list, and it also sets the shared flag checked
        // below.
        menu.closeButton.performClick();
        assertEquals(View.GONE, menu.rootLayout.getVisibility());
        assertTrue(FlagHolder.INSTANCE.enabled);
        assertEquals("NativeGame", event("SideMenuRemoved").getString("origin"));
    }

    @Test
    public void gameTilesOpenTheWebGameOrTheInstallDialog() throws Exception {
        openGame();
        // Index 3 is the web game. Its intent carries the menu handle's vertical position, 30
        // here, among its extras.
        entry(3).performClick();
        Intent web = started();
        assertEquals(WGActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(app.server.base + "games/leaf-link.html", web.getStringExtra("url"));
        assertEquals(101, web.getIntExtra("gameId", 0));
        assertEquals("portrait", web.getStringExtra("orientation"));
        assertEquals("SideMenu", web.getStringExtra("origin"));
        assertEquals(30, web.getIntExtra("sideMenuHandleVerticalPosition", 0));
        assertEquals("html", event("SideMenuItemClicked").getString("type"));

        ((ViewGroup) entry(2)).getChildAt(0).performClick();
        // A tap on the native tile's picture while the app is not installed opens the install
        // dialog instead of starting an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof InstallDialog);
        assertEquals("com.example.riverrun", ((InstallDialog) ShadowDialog.getLatestDialog()).info.packageName);
        // Matches on gameId 102, because event() would return the earlier click for game 101.
        app.await(() -> app.server.events().stream().anyMatch(e -> e.optInt("gameId") == 102 && "SideMenuItemClicked".equals(e.optString("eventType"))));
    }

    @Test
    public void storeLogoOpensTheWebStoreWhenTheAppIsMissing() throws Exception {
        openGame();
        // No store app is installed in this test, so the logo falls back to a VIEW intent on the
        // server's store page.
        entry(0).performClick();
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(app.server.base + "store/", store.getDataString());
        event("LaunchWebStore");
    }

    @Test
    public void avatarOpensTheProfilePage() throws Exception {
        openGame();
        entry(1).performClick();
        Intent profile = started();
        assertEquals(AvatarActivity.class.getName(), profile.getComponent().getClassName());
        assertTrue(profile.getBooleanExtra("isFromSideMenu", false));
    }

    /** Installed apps: the native tile shows it downloaded and opens it; the logo opens the store app. */
    @Test
    public void installedAppsAreOpened() throws Exception {
        // Both apps are installed before openGame, and the downloaded badge is checked right after
        // the menu is built.
        install("com.example.riverrun");
        install("com.example.appshop");
        openGame();
        assertEquals(R.drawable.ing_wrapper_native_app_downloaded, resId(((ViewGroup) entry(2)).getChildAt(1)));
        ((ViewGroup) entry(2)).getChildAt(0).performClick();
        assertEquals("com.example.riverrun", started().getComponent().getPackageName());
        assertEquals("SideMenu", event("OpenNative").getString("origin"));
        entry(0).performClick();
        assertEquals("com.example.appshop", started().getComponent().getPackageName());
        event("LaunchNativeStore");
    }

    /** A touch on the list while it waits to close keeps it open. */
    @Test
    public void touchOnTheListCancelsTheAutoClose() throws Exception {
        openGame();
        closePromo();
        long now = SystemClock.uptimeMillis();
        // Sends a single ACTION_DOWN at (10, 10) to the scroll container after the promo is
        // closed; no ACTION_UP follows.
        menu.menuScroll.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // This is the same 4100 ms that collapsed the menu in menuShowsTheGamesAndClosesByItself,
        // yet here both views stay visible.
        idle(3000 + 1100);
        assertEquals(View.VISIBLE, menu.overlay.getVisibility());
        assertEquals(View.VISIBLE, menu.menuContainer.getVisibility());
    }

    /** The games arrive after the game resumed (a slow network): the menu comes and the launcher's referrer restore still runs. */
    @Test
    public void gamesArrivingAfterTheGameResumed() throws Exception {
        // The server holds its init response until this latch counts down.
        app.server.initHold = new CountDownLatch(1);
        new Thread(() -> {
            // Polls every 5 ms, up to 3000 times (about 15 s), until ItemsBroadcaster's callback
            // is an ActivityListener. Init is released when the loop ends, whether by that match
            // or by running out; an interrupt returns without releasing it.
            for (int i = 0; i < 3000 && !(ItemsBroadcaster.callback instanceof ActivityListener); i++) try { Thread.sleep(5); } catch (InterruptedException e) { return; }
            app.server.initHold.countDown();
        }).start();
        openGame();
        // A non-zero width shows that the web tile, built only after the late init, was laid out.
        assertTrue(menu.menuContainer.getChildAt(3).getWidth() > 0);
        // The launcher's referrer must still be stored in the named preferences even though init
        // arrived late.
        assertEquals("forest-newsletter", RuntimeEnvironment.getApplication().getSharedPreferences("ToolsGameAnalytics", 0).getString("referrer", null));
    }
}
