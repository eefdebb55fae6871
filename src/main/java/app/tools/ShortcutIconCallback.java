/*
 * Receives a loaded bitmap and, if the launcher supports pinning, requests a pinned shortcut that
 * opens the stored intent with that icon. It then sets the owner's limit and schedules a
 * RequestTask one second later. If pinning is unsupported or loading fails, nothing happens.
 */
package app.tools;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Handler;

public final class ShortcutIconCallback implements ImageCallback {
    public final ShortcutHelper owner;
    public final Intent intent;
    public final int shortcutId;
    public final String label;
    public final int iconSize;

    public ShortcutIconCallback(ShortcutHelper owner, Intent intent, int shortcutId, String label, int iconSize) {
        this.owner = owner;
        this.intent = intent;
        this.shortcutId = shortcutId;
        this.label = label;
        this.iconSize = iconSize;
    }

    @Override
    public final void onBitmap(Bitmap icon) {
        ShortcutHelper owner = this.owner;
        Context context = owner.context;
        ShortcutManager shortcutManager = context.getSystemService(ShortcutManager.class);
        if (shortcutManager.isRequestPinShortcutSupported()) {
            Intent intent = this.intent;
            intent.setAction("android.intent.action.VIEW");
            int shortcutId = this.shortcutId;
            // The shortcut id is the number followed by "_id"; for example, 7 becomes "7_id", so
            // the same number reuses the same id.
            String id = shortcutId + "_id";
            ShortcutInfo shortcutInfo = new ShortcutInfo.Builder(context, id).setIntent(intent).setShortLabel(label).setIcon(Icon.createWithBitmap(icon)).build();
            AndroidCompat.requestPinShortcut(shortcutManager, shortcutInfo);
            // Integer arithmetic: an iconSize of 500 gives 2000/1000 = 2, and any iconSize below
            // 250 gives 0.
            owner.limit = iconSize * 4 / 1000;
            (new Handler()).postDelayed(new RequestTask(owner, shortcutId, label), 1000L);
        }
    }

    /**
     * Failures are ignored, so no shortcut is requested and the owner is left unchanged.
     */
    @Override
    public final void onFailed() {
    }
}
