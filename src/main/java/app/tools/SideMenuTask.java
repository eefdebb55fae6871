/*
 * Fills a SideMenu's container with views. Kind 0 copies the theme id into animDuration, posts
 * BackgroundTask2 to the UI thread and, for hidden themes, adds a clickable store logo. Other
 * kinds show the menu, then add one rounded icon for each game. Web games get a plain
 * BendImageView; the others sit in a RelativeLayout with a badge showing whether the game's
 * package is installed. Each margin and badge size is a fraction of the width and height.
 */
package app.tools;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalvatix.forest_match_premium.R;

import java.util.List;

/**
 * Runnable that fills a SideMenu. Kind 0 expects a ThemeConfig as item, and any other kind expects
 * a List of GameInfo (ShortcutItem or GameInfo2).
 */
public final class SideMenuTask implements Runnable {
    /**
     * Icon height in pixels. The vertical margins and the badge height are derived from it.
     */
    public final int height;
    public final Object item;
    public final int kind;
    public final SideMenu menu;
    /**
     * Icon width in pixels. The horizontal margins, the badge width and the badge offset are
     * derived from it.
     */
    public final int width;

    public SideMenuTask(SideMenu menu, Object item, int width, int height, int kind) {
        this.kind = kind;
        this.menu = menu;
        this.item = item;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                ThemeConfig config = (ThemeConfig) this.item;
                SideMenu sideMenu = this.menu;

                sideMenu.animDuration = config.id;

                Context context = sideMenu.context;
                ((Activity) context).runOnUiThread(new BackgroundTask2(5, sideMenu));

                if (config.hidden) {
                    PngImageView logo = new PngImageView(context);
                    logo.setImageResource(R.drawable.ing_wrapper_store_logo);
                    // A 30 percent margin on each side. Width 200 gives 60, so the logo spans 320
                    // pixels including margins.
                    int margin = (int) (this.width * 0.3);
                    ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(this.width, this.height);
                    params.setMargins(margin, 0, margin, 0);
                    logo.setLayoutParams(params);
                    logo.setOnClickListener(new SideMenuClickListener(sideMenu, 3));
                    sideMenu.menuContainer.addView(logo);
                }
                break;
            }
            default: {
                List list = (List) this.item;
                SideMenu sideMenu = this.menu;
                // autoHide decides two things: whether the overlay is hidden instead of the menu
                // being opened, and whether the current game is skipped in the loop.
                boolean autoHide = sideMenu.autoHide;
                if (!autoHide) {
                    sideMenu.openMenu();
                } else {
                    sideMenu.overlay.setVisibility(View.GONE);
                }

                sideMenu.rootLayout.setVisibility(View.VISIBLE);

                for (GameInfo game : (List<GameInfo>) list) {
                    // the currently running game is left out of the list
                    if (autoHide && game != null && game.id == sideMenu.gameId) {
                        continue;
                    }
                    ViewGroup container = sideMenu.menuContainer;
                    Context context = sideMenu.context;
                    BendImageView image = new BendImageView(context);
                    View view = image;
                    // A null game still adds an empty BendImageView with no listener and no layout
                    // params.
                    if (game != null) {
                        try {
                            view.setOnClickListener(new MenuClickListener(sideMenu, game, 1));
                            // A null type throws here and ends in the catch below.
                            if (game.type.equals("html")) {
                                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(this.width, this.height);
                                int horizontalMargin = (int) (this.width * 0.3);
                                int verticalMargin = (int) (this.height * 0.1);
                                params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                                view.setLayoutParams(params);
                                image.startLoadingAnimation(game.iconURL);
                            } else {
                                // Every non-html game must be a GameInfo2, or the cast throws into
                                // the catch.
                                GameInfo2 nativeGame = (GameInfo2) game;
                                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.width, this.height);
                                int horizontalMargin = (int) (this.width * 0.3);
                                int verticalMargin = (int) (this.height * 0.1);
                                params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
                                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                                view.setLayoutParams(params);
                                image.startLoadingAnimation(nativeGame.iconURL);

                                RelativeLayout layout = new RelativeLayout(context);
                                PngImageView badge = new PngImageView(context);
                                String packageName = nativeGame.packageName;
                                boolean installed;
                                try {
                                    // From API 33 the lookup goes through PackageFlags; older
                                    // versions use the int-flag getPackageInfo. A
                                    // NameNotFoundException from either call means the package is
                                    // not installed.
                                    if (Build.VERSION.SDK_INT >= 33) {
                                        PackageFlags.requirePackageInfo(context.getPackageManager(), packageName, PackageFlags.getDefaultPackageFlags());
                                    } else {
                                        context.getPackageManager().getPackageInfo(packageName, 0);
                                    }
                                    installed = true;
                                } catch (PackageManager.NameNotFoundException e) {
                                    installed = false;
                                }

                                if (installed) {
                                    badge.setImageResource(R.drawable.ing_wrapper_native_app_downloaded);
                                } else {
                                    badge.setImageResource(R.drawable.ing_wrapper_native_app_download);
                                }

                                // The icon is added first, so the badge added after it draws on
                                // top.
                                layout.addView(view);

                                int badgeWidth = (int) (this.width * 0.33);
                                int badgeHeight = (int) (0.33 * this.height);
                                ViewGroup.MarginLayoutParams badgeParams = new RelativeLayout.LayoutParams(badgeWidth, badgeHeight);
                                // The badge sits at 110 percent of the width across and 90 percent
                                // of the height down. For a 200x200 icon, that is a 66x66 badge at
                                // (220,180) inside the layout.
                                int badgeLeft = (int) (this.width * 1.1);
                                int badgeTop = (int) (this.height * 0.9);
                                badgeParams.setMargins(badgeLeft, badgeTop, 0, 0);
                                badge.setLayoutParams(badgeParams);
                                layout.addView(badge);
                                // The wrapper takes the icon's place as the view added to the
                                // container.
                                view = layout;
                            }
                        } catch (Exception e) {
                            // A failure while building one entry is logged, and the view reached
                            // so far is still added, so later games are still processed.
                            Log.e("SideMenu", e.toString());
                        }
                    }
                    container.addView(view);
                }
                break;
            }
        }
    }
}
