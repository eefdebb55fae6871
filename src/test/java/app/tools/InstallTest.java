/*
 * Follows a native game from a side menu click through the install dialog. Robolectric shadows
 * stand in for the download manager, the package manager and started intents, and a local server
 * serves the images and the APK. Each test sets its own init data, cache file and network, then
 * checks the dialog's views, the download requests, the install and check-service intents, and the
 * server's events with their origin. The helpers stand in for the system: download copies the
 * file, complete sends the finished broadcast, started picks out started intents.
 */
package app.tools;

import android.app.Dialog;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Environment;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvatix.forest_match_premium.MainActivity;
import com.dalvatix.forest_match_premium.R;
import com.gameanalytics.tools.utils.nativeManager.CheckService;
import com.gameanalytics.tools.view.activity.GALaunchActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import promoserver.PromoServer;

/** Issue 7: a native game that isn't installed is offered, downloaded, checked, installed and opened. */
@RunWith(RobolectricTestRunner.class)
public class InstallTest {
    /**
     * Package name of the native game the tests install.
     */
    private static final String PKG = "com.example.riverrun";
    private final Context context = RuntimeEnvironment.getApplication();
    private final DownloadManager downloads = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    private WrapperTestSupport app;
    /**
     * Checksum of moreGames entry 1, which names the cached APK file.
     */
    private String checksum;
    private File apk;
    private GALaunchActivity splash;
    private ActivityController<MainActivity> main;
    private GameInfo2 game;

    @Before
    public void start() throws Exception {
        app = new WrapperTestSupport();
        // The CDN base becomes the server's games/ folder, reread by ApiConfig.load.
        System.setProperty("app.tools.cdn.url", app.server.base + "games/");
        ApiConfig.load();
        checksum = app.server.data.getJSONObject("init").getJSONArray("moreGames").getJSONObject(1).getString("checksum");
        // The cached APK lives in the app's external downloads folder as checksum.apk.
        apk = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), checksum + ".apk");
        // Deleted so each test starts without a cached APK unless it writes one.
        apk.delete();
        // A device's download manager never hands out 0, which the app takes for "no download"; this one starts there.
        downloads.remove(downloads.enqueue(new DownloadManager.Request(android.net.Uri.parse(app.server.base + "img/other.png"))));
    }

    @After
    public void stop() {
        if (main != null) main.pause().stop().destroy();
        app.stop();
    }

    /**
     * Opens the app (init parsed, the game shown) and clicks River Run, the native game of moreGames, in
     * the side menu over the game; returns the dialog shown, if any.
     */
    private InstallDialog clickInSideMenu() throws Exception {
        // Waits for the published items before reading entry 0, the native game.
        splash = app.open().get();
        app.await(() -> ItemsBroadcaster.published);
        game = (GameInfo2) ItemsBroadcaster.items.get(0);
        main = app.follow(splash);
        // Clicked directly, with no view, on a new side menu over the main activity.
        new MenuClickListener(new SideMenu(main.get(), false, -1, "", "", 60), game, 1).onClick(null);
        Dialog latest = ShadowDialog.getLatestDialog();
        // Any other dialog, or none, gives null, which installedGameOpensDirectly relies on.
        return latest instanceof InstallDialog ? (InstallDialog) latest : null;
    }

    /**
     * The same click on the activity already open, so a new dialog appears without relaunching.
     */
    private void clickAgain() {
        new MenuClickListener(new SideMenu(main.get(), false, -1, "", "", 60), game, 1).onClick(null);
    }

    private List<String> events() throws Exception {
        List<String> types = new ArrayList<>();
        // Each event as its type plus "/origin" when it has one, e.g.
        // "InstallAcceptClick/SideMenu".
        for (JSONObject event : app.server.events()) types.add(event.getString("eventType") + (event.has("origin") ? "/" + event.getString("origin") : ""));
        return types;
    }

    /**
     * Taps accept; the spinner that may replace the button is then stopped, since the main looper
     * would otherwise play its endless animation frame by frame for ever.
     */
    private static void accept(InstallDialog dialog) {
        dialog.acceptButton.performClick();
        // Only the frame's last child is checked, since that is where the test finds the spinner
        // frame.
        android.view.View last = dialog.frameLayout.getChildAt(dialog.frameLayout.getChildCount() - 1);
        if (last instanceof FrameLayout) ((FrameLayout) last).getChildAt(0).clearAnimation();
    }

    /** Lets the app run until the server got the event. */
    private void awaitEvent(String type) throws Exception {
        // Up to 1000 rounds of 10 ms real time plus 10 ms of main-looper time, so background sends
        // and main-thread steps both advance; about ten seconds before giving up.
        for (int i = 0; i < 1000 && !events().contains(type); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        assertTrue(events().toString(), events().contains(type));
    }

    private static void network(int transport) {
        // The new capabilities carry only the transport and replace those of the active network.
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(transport);
        shadowOf(manager).setNetworkCapabilities(manager.getActiveNetwork(), capabilities);
    }

    /** What the system's download manager does: fetches the queued URL to its destination; the id. */
    private long download(InstallDialog dialog) throws Exception {
        // The file is copied from the request's URI to its destination without the completion
        // broadcast, which complete sends.
        long id = dialog.downloadController.downloadId;
        DownloadManager.Request request = shadowOf(downloads).getRequest(id);
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), in.readAllBytes());
        }
        return id;
    }

    /** The activity started to view a URI (the installer, the installed game), skipping the others. */
    private Intent started(String action) {
        // Drains the started-activity queue; intents with other actions ahead of the match are
        // consumed and lost.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (action.equals(next.getAction())) return next;
        }
        return null;
    }

    private static PackageInfo riverRun() {
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        return info;
    }

    private void complete(long id) {
        // The broadcast the system sends when a download ends, then a short idle so the receiver
        // runs.
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
    }

    /**
     * Depth first: TextView texts in child order, descending into nested groups.
     */
    private static List<String> texts(android.view.ViewGroup group, List<String> into) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof TextView) into.add(((TextView) group.getChildAt(i)).getText().toString());
            else if (group.getChildAt(i) instanceof android.view.ViewGroup) texts((android.view.ViewGroup) group.getChildAt(i), into);
        }
        return into;
    }

    @Test
    public void dialogShowsTheGameAndCloses() throws Exception {
        InstallDialog dialog = clickInSideMenu();
        assertTrue(dialog.isShowing());
        // Name, category and size in that order, from moreGames entry 1.
        assertEquals(List.of("River Run", "arcade", "12 MB"), texts(dialog.infoRow, new ArrayList<>()));
        awaitEvent("InstallDialogPageView/SideMenu");
        // The icon was fetched from the server.
        assertFalse(app.server.received("img/river-run.png").isEmpty());
        ((android.view.ViewGroup) dialog.dialogTitle.getParent()).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void bigGameOnMobileDataDownloadsAfterTheWarning() throws Exception {
        // A size of 150 on mobile data brings the big-file warning.
        app.server.data.getJSONObject("init").getJSONArray("moreGames").getJSONObject(1).put("size", 150);
        network(NetworkCapabilities.TRANSPORT_CELLULAR);
        InstallDialog dialog = clickInSideMenu();
        // The first tap shows the warning only and queues no download.
        accept(dialog);
        assertEquals(ColorRegistry.lookupString("downloadBigFileDialogText"), ((TextView) dialog.frameLayout.findViewWithTag("longApkMessage")).getText().toString());
        assertEquals(0, shadowOf(downloads).getRequestCount());
        awaitEvent("InstallDialogBigFileView/SideMenu");

        // The second tap downloads from the CDN to the cached file path and swaps the button for a
        // spinner.
        accept(dialog);
        DownloadManager.Request request = shadowOf(downloads).getRequest(dialog.downloadController.downloadId);
        assertEquals(app.server.base + "games/river-run.apk", shadowOf(request).getUri().toString());
        assertEquals("file://" + apk.getPath(), shadowOf(request).getDestination().toString());
        assertEquals(-1, dialog.frameLayout.indexOfChild(dialog.acceptButton));
        ImageView spinner = (ImageView) ((FrameLayout) dialog.frameLayout.getChildAt(dialog.frameLayout.getChildCount() - 1)).getChildAt(0);
        assertEquals(R.drawable.ing_wrapper_loading_spinner, shadowOf(spinner.getDrawable()).getCreatedFromResId());
        awaitEvent("InstallAcceptClick/SideMenu");
        int children = dialog.frameLayout.getChildCount();
        // A third tap changes neither the request count nor the views.
        accept(dialog);
        assertEquals("a second tap starts no second download", 1, shadowOf(downloads).getRequestCount());
        assertEquals(children, dialog.frameLayout.getChildCount());
    }

    @Test
    public void cachedApkInstallsWithoutDownloading() throws Exception {
        // The exact APK bytes served, so no download is needed.
        Files.write(apk.toPath(), PromoServer.APK);
        InstallDialog dialog = clickInSideMenu();
        accept(dialog);
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // The installer gets a content URI from the app's FileProvider, not a file URI.
        assertEquals("content://com.dalvatix.forest_match_premium.mgmFileProvider/downloads/" + checksum + ".apk", started(Intent.ACTION_VIEW).getDataString());
        // CheckService is started along with the installer.
        assertEquals(CheckService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void downloadedApkIsCheckedInstalledAndDeleted() throws Exception {
        InstallDialog dialog = clickInSideMenu();
        accept(dialog);
        // Copies the file, then announces completion.
        complete(download(dialog));
        assertFalse(dialog.isShowing());
        Intent install = started(Intent.ACTION_VIEW);
        assertEquals("content://com.dalvatix.forest_match_premium.mgmFileProvider/downloads/" + checksum + ".apk", install.getDataString());
        assertEquals(androidx.core.content.FileProvider.getUriForFile(context, context.getPackageName() + ".mgmFileProvider", apk), install.getData());
        assertArrayEquals(PromoServer.APK, Files.readAllBytes(apk.toPath()));
        awaitEvent("DownloadCompleted/SideMenu");

        Intent check = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        // Runs the started check service; the APK stays while the package is not yet installed.
        CheckService service = Robolectric.buildService(CheckService.class, check).create().startCommand(0, 1).get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(apk.exists());
        // Once the package is installed, the service reports InstallCompleted, deletes the APK and
        // stops itself.
        shadowOf(context.getPackageManager()).installPackage(riverRun());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        awaitEvent("InstallCompleted/SideMenu");
        assertFalse(apk.exists());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void installedGameOpensDirectly() throws Exception {
        // A launcher activity with a MAIN/LAUNCHER filter makes the package openable.
        shadowOf(context.getPackageManager()).installPackage(riverRun());
        ComponentName launcher = new ComponentName(PKG, PKG + ".Main");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // No install dialog; the game's launcher activity is started directly.
        assertFalse(clickInSideMenu() instanceof InstallDialog);
        assertEquals(launcher, started(Intent.ACTION_MAIN).getComponent());
        awaitEvent("OpenNative/SideMenu");
    }

    @Test
    public void mismatchedCacheIsDownloadedAgainAndWifiSkipsTheBigFileWarning() throws Exception {
        app.server.data.getJSONObject("init").getJSONArray("moreGames").getJSONObject(1).put("size", 150);
        network(NetworkCapabilities.TRANSPORT_WIFI);
        // Three bytes that cannot be the served APK.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        InstallDialog dialog = clickInSideMenu();
        accept(dialog);
        // On Wi-Fi no warning appears even at size 150; the bad cache is deleted and one download
        // starts.
        assertNull(dialog.frameLayout.findViewWithTag("longApkMessage"));
        assertFalse(apk.exists());
        assertEquals(1, shadowOf(downloads).getRequestCount());
    }

    @Test
    public void downloadsEndWithoutInstallWhenClosedOrWrongOrOffTheCdn() throws Exception {
        InstallDialog dialog = clickInSideMenu();
        accept(dialog);
        // Kept so it can be completed after the dialog has gone.
        long id = dialog.downloadController.downloadId;
        ((android.view.ViewGroup) dialog.dialogTitle.getParent()).getChildAt(1).performClick();
        assertFalse(dialog.isShowing());
        // Closing the dialog removed the queued download.
        assertEquals(0, shadowOf(downloads).getRequestCount());
        // Completing the removed id yields DownloadCanceled and no install.
        complete(id);
        awaitEvent("DownloadCanceled/SideMenu");

        clickAgain();
        dialog = (InstallDialog) ShadowDialog.getLatestDialog();
        accept(dialog);
        id = dialog.downloadController.downloadId;
        // A wrong file at the destination at completion is deleted and never installed.
        Files.write(apk.toPath(), new byte[]{1, 2, 3});
        complete(id);
        assertFalse(apk.exists());
        assertNull(started(Intent.ACTION_VIEW));

        // With the CDN moved to an unreachable address, accepting queues no download.
        System.setProperty("app.tools.cdn.url", "http://127.0.0.1:1/");
        ApiConfig.load();
        clickAgain();
        accept((InstallDialog) ShadowDialog.getLatestDialog());
        assertEquals(0, shadowOf(downloads).getRequestCount());
    }
}
