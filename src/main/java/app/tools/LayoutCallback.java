/*
 * Holds the inputs of a menu build and, each time a ThemeConfig arrives, hands them with that
 * config to GameBaseActivity.callPostCreateMenuOnMain.
 */
package app.tools;

import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.gameanalytics.tools.view.activity.GameBaseActivity;

import java.util.List;

public final class LayoutCallback implements ThemeListener {
    public final List items;
    public final ViewGroup container;
    public final DisplayMetrics metrics;
    public final GameBaseActivity activity;

    public LayoutCallback(DisplayMetrics displayMetrics, ViewGroup viewGroup, GameBaseActivity gameBaseActivity, List list) {
        this.activity = gameBaseActivity;
        this.items = list;
        this.container = viewGroup;
        this.metrics = displayMetrics;
    }

    @Override
    public final void onThemeChanged(ThemeConfig themeConfig) {
        // The list, container and metrics captured at construction are passed unchanged on every
        // call; only the theme differs.
        GameBaseActivity.callPostCreateMenuOnMain(this.activity, this.items, this.container, this.metrics, themeConfig);
    }
}
