/*
 * Builds and drives a slide-out side menu. createMenu assembles a full-screen RelativeLayout
 * holding a scrolling item column, a tinted overlay and a side panel with the handle and a close
 * button, and returns it hidden. openMenu reveals the column and overlay and animates the views
 * back to their laid-out positions. Taps reach SideMenuClickListener with modes 0 to 4. The
 * AutoCloseTimer created in the constructor can detach the scroll view and panel again.
 */
package app.tools;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.dalvatix.forest_match_premium.R;

public final class SideMenu {

    // Views
    public View overlay;
    public PngImageView menuHandle;
    public LinearLayout menuContainer;
    public RelativeLayout menuPanel;
    public RelativeLayout rootLayout;
    public PngImageView closeButton;
    public ScrollView menuScroll;
    public final AutoCloseTimer autoCloseTimer;

    // variables
    public final int handleWidth;
    public final int handleHeight;
    public final int gameId;
    public final int handlePosition;
    public final String gameName;
    public final String partner;

    public final boolean autoHide;
    public boolean opened = false;
    /**
     * Duration in milliseconds of each open animation.
     */
    public int animDuration = 1_000;

    public final Context context;

    public SideMenu(Context context, boolean autoHide, int gameId, String gameName, String partner, int handlePosition) {
        this.gameId = gameId;
        this.gameName = gameName;
        this.partner = partner;
        this.handlePosition = handlePosition;
        this.autoHide = autoHide;
        // With autoHide false, this constructor already posts the close task, using
        // SharedStateHolder.listener.width.
        this.autoCloseTimer = new AutoCloseTimer(new JsonParams(11, this), autoHide);
        this.context = context;
        // SharedStateHolder.listener must be set before construction. The handle width scales with the
        // short screen side and the height with the long side.
        handleWidth = ScreenMetrics.getInstance(context).toShortSidePercentAlt(SharedStateHolder.listener.scaleX);
        handleHeight = ScreenMetrics.getInstance(context).toLongSidePercent(SharedStateHolder.listener.scaleY);
    }

    /**
     * Builds one menu entry: an avatar sized itemSize by newSize, with a small badge icon over its
     * bottom end corner.
     */
    public final FrameLayout createMenuButton(int itemSize, int newSize) {
        AvatarView avatarView = new AvatarView(this.context);
        avatarView.setSize(itemSize, newSize);
        avatarView.loadAvatar();

        // The badge is a third of newSize, and its top and left margins are newSize divided by
        // 0.75. For newSize 90 the badge is 30 pixels square with margins of 120.
        int widthHeight = newSize / 3;
        int change = (int) (newSize / 0.75d);
        CircleSpinnerView giftIcon = new CircleSpinnerView(this.context);

        FrameLayout.LayoutParams giftParams = new FrameLayout.LayoutParams(widthHeight, widthHeight);
        giftParams.setMargins(change, change, 0, 0);
        giftParams.gravity = Gravity.BOTTOM | Gravity.END;

        giftIcon.setLayoutParams(giftParams);
        giftIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // The badge image follows SharedStateHolder.listener.tag: gift, settings, or the profile
        // icon for any other value, including null, since TextUtils.equals accepts null.
        if (TextUtils.equals(SharedStateHolder.listener.tag, "gift"))giftIcon.setImageResource(R.drawable.ing_wrapper_gift_icon);
        else if (TextUtils.equals(SharedStateHolder.listener.tag, "settings"))giftIcon.setImageResource(R.drawable.ing_wrapper_settings_icon);
        else giftIcon.setImageResource(R.drawable.ing_wrapper_profile_icon);

        FrameLayout menuButton = new FrameLayout(this.context);

        FrameLayout.LayoutParams buttonParams = new FrameLayout.LayoutParams(itemSize, newSize);
        // The side margins are 15% and the top margin 12% of newSize; for newSize 90 that is 13,
        // 10 and 13 pixels after truncation.
        buttonParams.setMargins((int) (newSize * 0.15d), (int) (newSize * 0.12d), (int) (newSize * 0.15d), 0);

        menuButton.setLayoutParams(buttonParams);
        menuButton.addView(avatarView);
        menuButton.addView(giftIcon);
        // Mode 4 on SideMenuClickListener marks a tap on a menu entry.
        menuButton.setOnClickListener(new SideMenuClickListener(this, 4));
        return menuButton;
    }

    /**
     * Must run before openMenu, which uses the views created here. Each call replaces all view
     * fields and registers the callbacks again.
     */
    public final RelativeLayout createMenu(int width, int height) {

        final Context context = this.context;
        menuContainer = new LinearLayout(context);
        FrameLayout.LayoutParams rootParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        rootLayout = new RelativeLayout(context);
        rootLayout.setLayoutParams(rootParams);
        menuContainer = new LinearLayout(context);
        menuContainer.setOrientation(LinearLayout.VERTICAL);
        // The item size is 15% of the smaller of width and height; 1080 by 1920 gives 162.
        final int newSize = (int) (Math.min(width, height) * 0.15d);
        menuContainer.setBackgroundColor(Color.WHITE);
        final GradientDrawable menuBg = new GradientDrawable();
        menuBg.setColor(Color.WHITE);
        menuBg.setStroke(5, ColorRegistry.parseColorKey("main"));
        menuContainer.setBackground(menuBg);
        menuContainer.setGravity(Gravity.TOP);
        menuContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        menuContainer.setPadding(0, ScreenMetrics.getInstance(context).toLongSidePercent(1.0f), 0, 0);

        // The same size goes to three ForwardingListeners, one each for SharedStateHolder,
        // ShortcutState and ItemsBroadcaster, so updates from any of them can reach this menu.
        SharedStateHolder.setCallback(new ForwardingListener(this, newSize, newSize));
        ShortcutState.setListener(new ForwardingListener(this, newSize, newSize));
        ItemsBroadcaster.setCallback(new ForwardingListener(this, newSize, newSize));

        AvatarCallback avatarCallback = new AvatarCallback(2, this);

        // Under the JsonParser class lock the avatar callback is stored as the pending action. If
        // giveAway is already set, it is dispatched at once; otherwise it stays pending.
        synchronized (JsonParser.class) {
            JsonParser.pendingAction = avatarCallback;
            if (JsonParser.giveAway != null) {
                JsonParser.dispatchPendingAction();
            }
        }

        menuScroll = new ScrollView(context);
        menuScroll.setFillViewport(true);
        menuScroll.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        menuScroll.addView(menuContainer);
        menuScroll.setVerticalScrollBarEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The panel's RIGHT_OF rule refers to this generated id; below API 17 the scroll view
            // gets none.
            menuScroll.setId(View.generateViewId());
        }
        rootLayout.addView(menuScroll);
        menuScroll.setOnTouchListener(new OwnerTouchListener(this));

        // The items stay hidden until openMenu makes the column visible.
        menuContainer.setVisibility(View.GONE);

        menuPanel = new RelativeLayout(context);
        // The panel is three handle widths wide and four handle heights tall, centered vertically
        // to the right of the scroll view.
        RelativeLayout.LayoutParams panelParams = new RelativeLayout.LayoutParams(handleWidth * 3, handleHeight * 4);
        panelParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        panelParams.addRule(RelativeLayout.RIGHT_OF, menuScroll.getId());
        menuPanel.setLayoutParams(panelParams);

        FrameLayout handleContainer = new FrameLayout(context);
        // The handle container is 1.5 handle widths by 2.8 handle heights, truncated to whole
        // pixels, while the icon inside keeps the plain handle size.
        handleContainer.setLayoutParams(new RelativeLayout.LayoutParams((int) (handleWidth * 1.5d), (int) (handleHeight * 2.8d)));

        FrameLayout.LayoutParams handleParams = new FrameLayout.LayoutParams(handleWidth, handleHeight);

        handleContainer.setBackground(context.getResources().getDrawable(R.drawable.ing_wrapper_menu_handle_bg));
        handleContainer.setOnClickListener(new SideMenuClickListener(this, 1));

        menuHandle = new PngImageView(context);
        menuHandle.setImageResource(R.drawable.ing_wrapper_menu_handle_icon);
        menuHandle.setLayoutParams(handleParams);
        // This is the same params object set just above, so setting its gravity here still centers
        // the icon.
        FrameLayout.LayoutParams menuParams = (FrameLayout.LayoutParams) menuHandle.getLayoutParams();

        menuParams.gravity = Gravity.CENTER;

        overlay = new View(context);
        overlay.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        overlay.setBackgroundColor(ColorRegistry.parseColorKey("sideMenuSemiTransparent"));
        // Overlay taps use mode 2, the handle container mode 1 and the close button mode 0.
        overlay.setOnClickListener(new SideMenuClickListener(this, 2));
        if (Build.VERSION.SDK_INT >= 21) {
            CompatHelper.resetElevation(overlay);
        }
        handleContainer.addView(menuHandle);
        menuPanel.addView(handleContainer);

        // Later children draw on top at equal elevation, but the overlay's elevation of -1 keeps it
        // below the scroll view and the panel, so taps on the items reach them.
        rootLayout.addView(overlay);
        rootLayout.addView(menuPanel);

        // The close button is square, with both sides taken from listener.rotation against the
        // long screen side.
        int normalCloseHeight = ScreenMetrics.getInstance(context).toLongSidePercent(SharedStateHolder.listener.rotation);
        int closeWidth = ScreenMetrics.getInstance(context).toLongSidePercent(SharedStateHolder.listener.rotation);

        closeButton = new PngImageView(context);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setImageResource(R.drawable.ing_wrapper_side_menu_close);
        closeButton.setOnClickListener(new SideMenuClickListener(this, 0));
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeWidth, normalCloseHeight);
        // Its left margin is listener.alpha times its height; alpha 0.5 with a height of 80 gives
        // 40 pixels.
        int leftMargin = (int) (SharedStateHolder.listener.alpha * normalCloseHeight);
        closeParams.setMargins(leftMargin, 0, 0, 0);
        closeButton.setLayoutParams(closeParams);

        menuPanel.addView(closeButton);
        // The whole menu is returned hidden.
        rootLayout.setVisibility(View.GONE);
        return rootLayout;
    }

    /**
     * Shows the item column and overlay and hides the close button before animating, so they are
     * already visible during the slide.
     */
    public final void openMenu() {
        menuContainer.setVisibility(View.VISIBLE);
        overlay.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.GONE);
        // The scroll view and panel slide back to translationX 0, and the handle turns back to
        // rotation 0, each over animDuration. Only the scroll animation carries a
        // VisibilityAnimatorListener, with mode 0.
        menuScroll.animate().translationX(0.0f).setDuration(this.animDuration).setListener(new VisibilityAnimatorListener(this, 0));
        menuPanel.animate().translationX(0.0f).setDuration(this.animDuration);
        menuHandle.animate().rotation(0.0f).setDuration(this.animDuration);
    }

}
