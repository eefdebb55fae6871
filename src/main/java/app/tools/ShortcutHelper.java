/*
 * Holds an activity context with limit and retry counters, and offers a static check of whether a
 * launcher shortcut id is currently pinned.
 */
package app.tools;

import android.content.Context;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;

import com.gameanalytics.tools.view.activity.WGActivity;

import java.util.List;

public final class ShortcutHelper {

    public final Context context;
    public int limit = 20;
    public int retries = 0;

    public ShortcutHelper(WGActivity activity) {
        context = activity;
    }

    public static boolean isShortcutPinned(Context context, String shortcutId) {
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        // Returns false whenever the ShortcutManager is missing or pin requests are unsupported,
        // without reading pinned shortcuts at all; otherwise ids are matched exactly.
        if (shortcutManager != null && shortcutManager.isRequestPinShortcutSupported()) {
            List<ShortcutInfo> pinnedShortcuts = shortcutManager.getPinnedShortcuts();
            for (ShortcutInfo shortcutInfo : pinnedShortcuts) {
                if (shortcutInfo.getId().equals(shortcutId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
