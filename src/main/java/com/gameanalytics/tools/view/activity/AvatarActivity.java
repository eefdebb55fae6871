/*
 * Builds the page in code: a FrameLayout holds a ScrollView around a vertical column with a close
 * button, title, avatar grid, main button, gift holder and giveaway container. Tapping a frame
 * goes through select, which keeps one avatar marked and records its file name in the grid. A
 * combined ShortcutState listener feeds user changes to the stats callback and the gift holder,
 * and the giveaway callback is handed to JsonParser. The listener is removed in onDestroy, so it
 * lives only as long as the activity.
 */
package com.gameanalytics.tools.view.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.buongiorno.wrapper.SuperStartActivity;

import app.tools.ActivityListener;
import app.tools.AvatarCallback;
import app.tools.AvatarClickListener;
import app.tools.AvatarFrameView;
import app.tools.AvatarGrid;
import app.tools.ColorRegistry;
import app.tools.Constants;
import app.tools.EventParamsBuilder;
import app.tools.JsonParser;
import app.tools.Preconditions;
import app.tools.RoundedLinearLayout;
import app.tools.ScreenMetrics;
import app.tools.Shortcut;
import app.tools.ShortcutListener;
import app.tools.ShortcutState;
import app.tools.StyledTextView;

/**
 * The profile page: the avatar picker, the points and ranking, the gift button when a prize waits,
 * and the monthly giveaway with last month's winners.
 */
public class AvatarActivity extends SuperStartActivity {
    public static int initMarker;
    public ViewGroup rootGroup;
    public ViewGroup contentLayout;
    public ViewGroup container;
    public AvatarGrid avatarSelector;
    public RoundedLinearLayout giftButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Preconditions.prepareActivity(this);
        ScreenMetrics metrics = ScreenMetrics.getInstance(this);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(ColorRegistry.parseColorKey("avatarPageBg"));
        rootGroup = root;
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        contentLayout = content;

        // The int given to AvatarClickListener, 0 here and 1 for the main button, tells the two
        // buttons apart.
        content.addView(metrics.createCloseButton(this, 8.0f, new AvatarClickListener(0, this)));

        StyledTextView title = new StyledTextView(this);
        title.setText(ColorRegistry.lookupString("avatarDialogTitle"));
        title.setTextSize(18.0f);
        title.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        avatarSelector = new AvatarGrid(this, this);
        // Each frame calls select when tapped, and the current user's avatar is selected while the
        // grid is filled.
        for (String name : Constants.AVATAR_NAMES) {
            final AvatarFrameView frame = new AvatarFrameView(this, name);
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    select(frame);
                }
            });
            avatarSelector.grid.addView(frame);
            Shortcut user = ShortcutState.getCurrent();
            // A null user leaves nothing selected; avatarIndex must be a valid index into
            // AVATAR_NAMES.
            if (user != null && name.equals(Constants.AVATAR_NAMES[user.avatarIndex])) {
                select(frame);
            }
        }
        // -2 is WRAP_CONTENT and -1 is MATCH_PARENT in these layout params.
        content.addView(avatarSelector.grid, new LinearLayout.LayoutParams(-2, -2));
        content.addView(metrics.createMainButton(this,
                ColorRegistry.lookupString("avatarDialogButtonText"), new AvatarClickListener(1, this)));

        // Left empty here; the gift listener below receives it as the place for the gift button.
        RelativeLayout giftHolder = new RelativeLayout(this);
        content.addView(giftHolder, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout giveAway = new LinearLayout(this);
        giveAway.setOrientation(LinearLayout.VERTICAL);
        // Exposed as container for the giveaway section.
        container = giveAway;
        content.addView(giveAway, new LinearLayout.LayoutParams(-1, -2));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);

        // One listener slot: the points rows and the gift button both follow the user.
        final ShortcutListener stats = new AvatarCallback(0, this);
        final ShortcutListener gift = new ActivityListener(this, giftHolder, 0);
        // Replaces any listener set before.
        ShortcutState.setListener(new ShortcutListener() {
            @Override
            public void onShortcutEvent(Shortcut shortcut) {
                stats.onShortcutEvent(shortcut);
                gift.onShortcutEvent(shortcut);
            }
        });
        // Setting pendingAction and checking giveAway under the same lock means data that already
        // arrived is dispatched at once; otherwise the action stays pending.
        synchronized (JsonParser.class) {
            JsonParser.pendingAction = new AvatarCallback(1, this);
            if (JsonParser.giveAway != null) {
                JsonParser.dispatchPendingAction();
            }
        }
        // One ProfilePageView event per creation of the page.
        new EventParamsBuilder(this, this, "ProfilePageView", 2).send();
    }

    /** Marks the tapped avatar as the chosen one. */
    public void select(AvatarFrameView frame) {
        // Every grid child is cast to AvatarFrameView, so the grid must hold only frames; hiding
        // all icons first leaves exactly one shown.
        for (int i = 0; i < avatarSelector.grid.getChildCount(); i++) {
            ((AvatarFrameView) avatarSelector.grid.getChildAt(i)).selectionIcon.setVisibility(View.GONE);
        }
        frame.selectionIcon.setVisibility(View.VISIBLE);
        avatarSelector.selectedAvatar = frame.getAvatarFilename();
    }

    @Override
    protected void onDestroy() {
        // Clears the listener so ShortcutState no longer calls into this destroyed page.
        ShortcutState.setListener(null);
        super.onDestroy();
    }
}
