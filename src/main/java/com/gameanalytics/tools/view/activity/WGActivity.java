/*
 * Shows a web game in a full-size WebView that is hidden at first under a rotating spinner, with
 * the game fields read once from the intent in onCreate. Loading goes through onComplete from
 * whichever fires first, the WebView's visual-state callback or a timeout taken from the shared
 * config, and a call is acted on only while the loading view is visible. onCreate also schedules,
 * on one main-thread handler, the prize task and the delayed shortcut offer. onDestroy empties
 * that handler before destroying the WebView, so none of these run afterwards. onPause and
 * onResume together count returns from the background.
 */
package com.gameanalytics.tools.view.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.buongiorno.wrapper.SuperStartActivity;
import com.dalvatix.forest_match_premium.R;

import app.tools.ActivityListener;
import app.tools.ColorRegistry;
import app.tools.CompatHelper;
import app.tools.DeferredTask2;
import app.tools.EventParamsBuilder;
import app.tools.GameWebViewClient;
import app.tools.GiveAway;
import app.tools.ItemsBroadcaster;
import app.tools.JsonParams;
import app.tools.JsonParser;
import app.tools.LeaveDialog;
import app.tools.Preconditions;
import app.tools.PreferencesStore;
import app.tools.ScreenMetrics;
import app.tools.SharedStateHolder;
import app.tools.Shortcut;
import app.tools.ShortcutDisabledDialog;
import app.tools.ShortcutHelper;
import app.tools.ShortcutIconCallback;
import app.tools.ShortcutState;
import app.tools.ShowPopupTask;
import app.tools.Tag;
import app.tools.WebViewCompat;

import org.chromium.support_lib_boundary.VisualStateCallbackBoundaryInterface;

/**
 * Plays a web game full screen (the extras of InitPostBuilder.createLaunchIntent): a spinner until the
 * WebView is ready, the side menu of the other games, the giveaway popup and prize, the offer to pin a
 * shortcut, and a "leave?" dialog on Back. The config's initJS runs in the page once it has loaded.
 */
public class WGActivity extends SuperStartActivity implements Tag, VisualStateCallbackBoundaryInterface {
    /** The game: config.url is what the WebView loads. */
    public static final class GameConfig {
        public final String url;

        public GameConfig(String url) {
            this.url = url;
        }
    }

    public GameConfig config;
    public WebView webView;
    public View loadingView;
    /**
     * Set by onPause; onResume reads it so that the first resume after onCreate counts nothing.
     */
    public boolean pending;
    public boolean sessionOpened;
    public boolean finishing;
    /**
     * Bound to the main looper, so every posted task runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int gameId;
    public String gameName;
    public String gameImage;
    public String partner;
    public String origin;
    /** The side menu's fields: this game's id, name and partner, and the handle's height (%). */
    public int menuGameId;
    public String menuGameName;
    public String menuPartner;
    /**
     * 20 when the extra is missing.
     */
    public int menuHandlePosition;
    public boolean destroyOnPause;

    /**
     * The fields are read first so that applyPaddings and the menu fields see the extras, and the
     * orientation is requested before the content view is set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        config = new GameConfig(intent.getStringExtra("url"));
        gameName = intent.getStringExtra("gameName");
        gameImage = intent.getStringExtra("gameImage");
        gameId = intent.getIntExtra("gameId", 0);
        partner = intent.getStringExtra("partner");
        origin = intent.getStringExtra("origin");
        destroyOnPause = intent.getBooleanExtra("destroyOnPause", false);
        menuGameId = gameId;
        menuGameName = gameName;
        menuPartner = partner;
        menuHandlePosition = intent.getIntExtra("sideMenuHandleVerticalPosition", 20);
        // Only the exact text "landscape" gives the landscape sensor orientation; null or any
        // other value gives portrait.
        setRequestedOrientation("landscape".equals(intent.getStringExtra("orientation"))
                ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        Preconditions.prepareActivity(this);

        FrameLayout root = new FrameLayout(this);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new GameWebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // After each finished page load, the config's hint value is loaded into the same
                // view as a URL.
                view.loadUrl(SharedStateHolder.listener.hint);
            }
        });
        CompatHelper.allowThirdPartyCookies(CookieManager.getInstance(), webView);
        // Kept invisible while the spinner shows.
        webView.setVisibility(View.INVISIBLE);
        applyPaddings(root, intent.getStringExtra("paddings"));
        // -1 is MATCH_PARENT, so the WebView fills the padded root.
        root.addView(webView, new FrameLayout.LayoutParams(-1, -1));

        ImageView spinner = new ImageView(this);
        spinner.setImageResource(R.drawable.ing_wrapper_loading_spinner);
        // 25% of the short side, e.g. 270 px on a 1080 px short side.
        int size = ScreenMetrics.getInstance(this).toShortSidePercent(25.0f);
        root.addView(spinner, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        // One turn per second about the image's own centre, repeated without end at constant
        // speed.
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setDuration(1000L);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        spinner.startAnimation(rotation);
        loadingView = spinner;
        setContentView(root);

        // The game loads once the WebView has drawn (request 500), or after webGameSpinnerTimeout.
        WebViewCompat.postVisualStateCallback(webView, 500L, this);
        // The timeout passes the same request id, 500, as the visual-state callback, so onComplete
        // cannot tell the two apart; its delay is the config's level value in milliseconds.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                onComplete(500L);
            }
        }, SharedStateHolder.listener.level);
        // Registered after the content view exists, since the listener is handed the root.
        ItemsBroadcaster.setCallback(new ActivityListener(this, root, 0));
        GiveAway giveAway = JsonParser.getGiveAway();
        // The same one-shot giveaway flag as on the shortcut page, cleared before the popup runs.
        if (giveAway != null && giveAway.shown) {
            giveAway.shown = false;
            new ShowPopupTask(this, giveAway, 0).run();
        }
        Shortcut user = ShortcutState.getCurrent();
        if (user != null && user.prize != null) {
            // Posted rather than run, so it starts after onCreate returns.
            handler.post(new DeferredTask2(this, user, 2));
        }
        if (intent.getBooleanExtra("askForShortcut", false)) {
            // The same delay is passed on, so the shortcut icon callback receives the wait that
            // came before it.
            final int delay = intent.getIntExtra("shortcutDialogDelayMillis", 10000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    offerShortcut(delay);
                }
            }, delay);
        }
    }

    /** Loads the game (JsonParams.onComplete) the first time only, while the loading view shows. */
    @Override
    public void onComplete(long requestId) {
        // Both the callback and the timeout end here; a call made while the loading view is not
        // visible does nothing.
        if (loadingView.getVisibility() == View.VISIBLE) {
            new JsonParams(10, this).onComplete(requestId);
        }
    }

    /** "#rrggbb,left,top,right,bottom": the colour around the game and its margins in pixels. */
    public void applyPaddings(FrameLayout root, String paddings) {
        // Example: "#000000,0,40,0,40" gives a black frame with 40 px above and below. A null
        // text, fewer than five parts, a bad colour or a bad number all land in the catch. If only
        // a number fails, the colour already set is replaced by black and the padding stays as it
        // was.
        try {
            String[] parts = paddings.split(",");
            root.setBackgroundColor(Color.parseColor(parts[0]));
            root.setPadding(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]), Integer.parseInt(parts[4]));
        } catch (Exception e) {
            root.setBackgroundColor(Color.BLACK);
        }
    }

    /**
     * Asks the launcher to pin a shortcut to this game (it opens MWActivity with the game's id), at most
     * shortcutDialogMaxRetry times a game.
     */
    public void offerShortcut(int delay) {
        // The counter lives in preferences under "shortcutOffers" plus the game id, e.g.
        // "shortcutOffers42" for game 42, so it survives restarts.
        PreferencesStore store = new PreferencesStore(this);
        int offers = store.prefs.getInt("shortcutOffers" + gameId, 0);
        // Nothing happens when the activity is finishing, when a shortcut with id gameId + "_id"
        // (e.g. "42_id") is already pinned, or when the counter has reached the config's
        // sortOrder; with a limit of 3, offers 0, 1 and 2 go through.
        if (isFinishing() || ShortcutHelper.isShortcutPinned(this, gameId + "_id") || offers >= SharedStateHolder.listener.sortOrder) {
            return;
        }
        // The count is committed before the icon is fetched, so an offer counts even if the icon
        // load or the pin request fails afterwards.
        store.prefsEditor.putInt("shortcutOffers" + gameId, offers + 1).commit();
        Intent shortcut = new Intent(this, MWActivity.class).putExtra("gameId", gameId);
        // The icon is fetched in the background; the callback receives the helper, the intent, the
        // id, the name and the delay.
        JsonParser.loadImageInBackground(null, new ShortcutIconCallback(new ShortcutHelper(this), shortcut, gameId, gameName, delay), gameImage);
    }

    /**
     * Back does not close the game itself; what happens next is left to the dialog.
     */
    @Override
    public void onBackPressed() {
        new LeaveDialog(this, this, ColorRegistry.lookupString("alertQuitTitle"),
                ColorRegistry.lookupString("alertQuitPositiveButtonText"),
                ColorRegistry.lookupString("alertQuitNegativeButtonText")).show();
    }

    /**
     * Back from the background, the opened game counts as opened again (OpenHTML), unless shortcut
     * launches were disabled meanwhile: then a game from the side menu closes and one from a shortcut
     * exits.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // pending is only set by onPause, so the resume that follows onCreate is skipped.
        if (pending && sessionOpened) {
            // When the config's dirty flag is set, the dialog gets mode 0 for a game opened from
            // "SideMenu" and mode 1 for any other origin, null included.
            if (SharedStateHolder.listener.dirty) {
                new ShortcutDisabledDialog(this, this, ColorRegistry.lookupString("disableShortcutLaunchDialogText"),
                        ColorRegistry.lookupString("disableShortcutLaunchDialogButton"), "SideMenu".equals(origin) ? 0 : 1).show();
            } else {
                new EventParamsBuilder(this, getApplicationContext(), "OpenHTML", 7).send();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With destroyOnPause set, a paused game is finished rather than left to resume.
        pending = true;
        if (destroyOnPause) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        finishing = true;
        // Null removes every pending runnable: the spinner timeout, the prize task and the
        // shortcut offer.
        handler.removeCallbacksAndMessages(null);
        // Done after the handler is emptied, so no posted task reaches a destroyed WebView.
        webView.destroy();
        super.onDestroy();
    }
}
