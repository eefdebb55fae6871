/*
 * Builds a vertically scrolling landing page for one game from the launching intent. onCreate
 * fills the fields from a parcelled game object or from plain string extras, then checks a cached
 * connection state. If the check passes it hands off to buildPage, which lays out the game
 * picture, the name, an optional profile button and up to two rows of game tiles through addGames.
 * When offline it shows only an exit dialog and builds nothing. A pending giveaway, once its flag
 * is cleared, runs right after the page view event is sent.
 */
package com.gameanalytics.tools.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.buongiorno.wrapper.SuperStartActivity;
import com.dalvatix.forest_match_premium.R;

import java.util.List;

import app.tools.BendImageView;
import app.tools.CircleSpinnerView;
import app.tools.ColorRegistry;
import app.tools.ConnectionUtil;
import app.tools.EventParamsBuilder;
import app.tools.ExitDialog;
import app.tools.GameInfo;
import app.tools.GameInfo2;
import app.tools.GameItemClickListener;
import app.tools.GiveAway;
import app.tools.ItemCache;
import app.tools.JsonParser;
import app.tools.Preconditions;
import app.tools.ScreenMetrics;
import app.tools.SharedList;
import app.tools.SharedStateHolder;
import app.tools.ShortcutClickListener;
import app.tools.ShortcutItem;
import app.tools.ShortcutRunnable;
import app.tools.StyledTextView;
import app.tools.WebGameLauncher;

/**
 * The landing page of a pinned shortcut or a notification: the game with its play button, the
 * profile button, then the popular and the recent games.
 */
public class ShortcutActivity extends SuperStartActivity {
    /** The native game to install or open (extra "gameNative"), else null. */
    public GameInfo2 nativeGame;
    public WebGameLauncher installer;
    public String url;
    public String gameName;
    public String gameImage;
    public int gameId;
    public String partner;
    public String orientation;
    /**
     * "#rrggbb,left,top,right,bottom" text (see WGActivity.applyPaddings), taken from the HTML
     * game's shadow when one was passed.
     */
    public String paddings;
    public String origin;
    /**
     * Vertical position of the side menu handle, 20 when the extra is missing.
     */
    public int handlePosition;
    /**
     * Milliseconds before the shortcut offer, 10000 when the extra is missing.
     */
    public int dialogDelay;
    public boolean destroyOnPause;

    /**
     * The intent may carry a native game, an HTML game, both or neither, and the fields below are
     * read in that order of preference.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preconditions.prepareActivity(this);
        Intent intent = getIntent();
        nativeGame = intent.getParcelableExtra("gameNative");
        ShortcutItem html = intent.getParcelableExtra("gameHtml");
        // With both parcels present the native game wins for the identity fields, yet orientation
        // and paddings below still come from the HTML one.
        GameInfo game = nativeGame != null ? nativeGame : html;
        if (game != null) {
            url = game.playURL;
            gameName = game.name;
            gameImage = game.iconURL;
            gameId = game.id;
            partner = game.partner;
        } else {
            url = intent.getStringExtra("url");
            gameName = intent.getStringExtra("gameName");
            gameImage = intent.getStringExtra("gameImage");
            // 0 stands for a missing id.
            gameId = intent.getIntExtra("gameId", 0);
            partner = intent.getStringExtra("partner");
        }
        // An HTML parcel replaces the plain extras here even when the native one supplied the
        // identity fields.
        orientation = html != null ? html.text : intent.getStringExtra("orientation");
        paddings = html != null ? html.getShadow() : intent.getStringExtra("paddings");
        handlePosition = intent.getIntExtra("sideMenuHandleVerticalPosition", 20);
        dialogDelay = intent.getIntExtra("shortcutDialogDelayMillis", 10000);
        destroyOnPause = intent.getBooleanExtra("destroyOnPause", false);
        origin = intent.getStringExtra("origin");
        // Returning here sets no content view, sends no page event and leaves the giveaway flag as
        // it was for a later screen.
        if (!ConnectionUtil.isConnectedCached(this)) {
            new ExitDialog(this, this, ColorRegistry.lookupString("noInternetDialogText"), ColorRegistry.lookupString("noInternetDialogButton"), 2).show();
            return;
        }
        setContentView(buildPage());
        new EventParamsBuilder(this, this, "ShortcutPageView", 5).send();
        GiveAway giveAway = JsonParser.getGiveAway();
        // The flag is cleared before the popup runs, so each time it is set it gives one popup.
        if (giveAway != null && giveAway.shown) {
            giveAway.shown = false;
            new ShortcutRunnable(this, giveAway, 0).run();
        }
    }

    /**
     * Sizes are percentages of the screen's short side, so the layout keeps its proportions in
     * either orientation; on a 1080 px short side the picture is 40% = 432 px square.
     */
    public View buildPage() {
        ScreenMetrics metrics = ScreenMetrics.getInstance(this);
        LinearLayout page = new LinearLayout(this);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = metrics.toShortSidePercent(4.0f);
        page.setPadding(padding, padding, padding, padding);
        // Two registry colours, the first at the top fading into the second at the bottom.
        page.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                ColorRegistry.parseColorKey("shortcutPageGradientHighBg"), ColorRegistry.parseColorKey("shortcutPageGradientLowBg")}));

        CircleSpinnerView image = new CircleSpinnerView(this);
        int imageSize = metrics.toShortSidePercent(40.0f);
        image.setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));
        // Without an image URL the view stays empty but is still clickable.
        if (gameImage != null) {
            image.startLoading(gameImage);
        }
        // The game's picture is its play button.
        image.setOnClickListener(new ShortcutClickListener(this, 0));
        page.addView(image);
        StyledTextView name = new StyledTextView(this);
        name.setText(gameName);
        name.setTextSize(20.0f);
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER);
        page.addView(name);
        // The profile button is added only when the shared config is null or its looping flag is
        // off.
        if (SharedStateHolder.listener == null || !SharedStateHolder.listener.looping) {
            CircleSpinnerView profile = new CircleSpinnerView(this);
            profile.setImageResource(R.drawable.ing_wrapper_profile_icon);
            int size = metrics.toShortSidePercent(14.0f);
            profile.setLayoutParams(new LinearLayout.LayoutParams(size, size));
            profile.setOnClickListener(new ShortcutClickListener(this, 1));
            page.addView(profile);
        }
        // Mode 0 uses the shared list, mode 1 the cached recent items; an empty list drops its
        // whole section, title included.
        addGames(page, ColorRegistry.lookupString("shortcutFavoriteGamesText"), SharedList.getItems(), 0);
        addGames(page, ColorRegistry.lookupString("shortcutRecentGamesText"), ItemCache.cachedItems, 1);
        // Wrapped so the page scrolls once the titles and rows outgrow the screen.
        ScrollView scroll = new ScrollView(this);
        scroll.addView(page);
        return scroll;
    }

    /** A title and a row of game tiles; action 0 popular games, 1 recent games. */
    public void addGames(LinearLayout page, String title, List games, int action) {
        // A null or empty list adds nothing, not even the title.
        if (games == null || games.isEmpty()) {
            return;
        }
        ScreenMetrics metrics = ScreenMetrics.getInstance(this);
        StyledTextView titleView = new StyledTextView(this);
        titleView.setText(title);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(16.0f);
        // 5% of the short side above the title and 2% below, e.g. 54 px above on a 1080 px short
        // side.
        titleView.setPadding(0, metrics.toShortSidePercent(5.0f), 0, metrics.toShortSidePercent(2.0f));
        page.addView(titleView);
        // A LinearLayout is horizontal by default, so the tiles line up side by side.
        LinearLayout row = new LinearLayout(this);
        // Square tiles of 22% of the short side, each with a 2% right margin.
        int tile = metrics.toShortSidePercent(22.0f);
        for (int i = 0; i < games.size(); i++) {
            BendImageView image = new BendImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tile, tile);
            params.setMargins(0, 0, metrics.toShortSidePercent(2.0f), 0);
            image.setLayoutParams(params);
            // Every entry must be a GameInfo or this cast fails.
            image.startLoadingAnimation(((GameInfo) games.get(i)).iconURL);
            // The listener gets the whole list, the index and the section's action, so the tile
            // resolves its game when clicked.
            image.setOnClickListener(new GameItemClickListener(this, games, i, action));
            row.addView(image);
        }
        // A long row scrolls sideways instead of being clipped.
        HorizontalScrollView scroll = new HorizontalScrollView(this);
        scroll.addView(row);
        page.addView(scroll);
    }
}
