package com.gameanalytics.tools.view.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.buongiorno.wrapper.SuperStartActivity;
import com.dalvatix.forest_match_premium.R;

import app.tools.ActivityListener;
import app.tools.AvatarCallback;
import app.tools.AvatarClickListener;
import app.tools.AvatarFrameView;
import app.tools.AvatarGrid;
import app.tools.CircleSpinnerView;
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
    public static int f;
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

        CircleSpinnerView back = new CircleSpinnerView(this);
        back.setImageResource(R.drawable.ing_wrapper_close_btn);
        int close = metrics.toShortSidePercent(8.0f);
        LinearLayout.LayoutParams backParams = new LinearLayout.LayoutParams(close, close);
        backParams.gravity = Gravity.END;
        back.setLayoutParams(backParams);
        back.setOnClickListener(new AvatarClickListener(0, this));
        content.addView(back);

        StyledTextView title = new StyledTextView(this);
        title.setText(ColorRegistry.lookupString("avatarDialogTitle"));
        title.setTextSize(18.0f);
        title.setTextColor(ColorRegistry.parseColorKey("mildBlack"));
        title.setGravity(Gravity.CENTER);
        content.addView(title);
        avatarSelector = new AvatarGrid(this, this);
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
            if (user != null && name.equals(Constants.AVATAR_NAMES[user.avatarIndex])) {
                select(frame);
            }
        }
        content.addView(avatarSelector.grid, new LinearLayout.LayoutParams(-2, -2));
        Button confirm = new Button(this);
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(45.0f);
        background.setColor(ColorRegistry.parseColorKey("main"));
        confirm.setBackground(background);
        confirm.setText(ColorRegistry.lookupString("avatarDialogButtonText"));
        confirm.setAllCaps(false);
        confirm.setTextColor(Color.WHITE);
        confirm.setOnClickListener(new AvatarClickListener(1, this));
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(metrics.toShortSidePercent(60.0f), metrics.toShortSidePercent(14.0f));
        confirmParams.gravity = Gravity.CENTER_HORIZONTAL;
        content.addView(confirm, confirmParams);

        RelativeLayout giftHolder = new RelativeLayout(this);
        content.addView(giftHolder, new LinearLayout.LayoutParams(-1, -2));
        LinearLayout giveAway = new LinearLayout(this);
        giveAway.setOrientation(LinearLayout.VERTICAL);
        container = giveAway;
        content.addView(giveAway, new LinearLayout.LayoutParams(-1, -2));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(content);
        root.addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        setContentView(root);

        // One listener slot: the points rows and the gift button both follow the user.
        final ShortcutListener stats = new AvatarCallback(0, this);
        final ShortcutListener gift = new ActivityListener(this, giftHolder, 0);
        ShortcutState.setListener(new ShortcutListener() {
            @Override
            public void onShortcutEvent(Shortcut shortcut) {
                stats.onShortcutEvent(shortcut);
                gift.onShortcutEvent(shortcut);
            }
        });
        synchronized (JsonParser.class) {
            JsonParser.pendingAction = new AvatarCallback(1, this);
            if (JsonParser.giveAway != null) {
                JsonParser.dispatchPendingAction();
            }
        }
        new EventParamsBuilder(this, this, "ProfilePageView", 2).send();
    }

    /** Marks the tapped avatar as the chosen one. */
    public void select(AvatarFrameView frame) {
        for (int i = 0; i < avatarSelector.grid.getChildCount(); i++) {
            ((AvatarFrameView) avatarSelector.grid.getChildAt(i)).selectionIcon.setVisibility(View.GONE);
        }
        frame.selectionIcon.setVisibility(View.VISIBLE);
        avatarSelector.selectedAvatar = frame.getAvatarFilename();
    }

    @Override
    protected void onDestroy() {
        ShortcutState.setListener(null);
        super.onDestroy();
    }
}
