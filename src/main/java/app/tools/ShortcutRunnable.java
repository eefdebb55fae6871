package app.tools;

import com.gameanalytics.tools.view.activity.ShortcutActivity;

/**
 * A single class covers two steps selected by action. Action 0 re-posts itself to the UI thread,
 * and any other value shows the promo dialog.
 */
public final class ShortcutRunnable implements Runnable {
    public final int action;
    public final ShortcutActivity activity;
    public final GiveAway giveAway;

    public ShortcutRunnable(ShortcutActivity activity, GiveAway giveAway, int action) {
        this.action = action;
        this.activity = activity;
        this.giveAway = giveAway;
    }

    @Override
    public final void run() {
        ShortcutActivity shortcutActivity = this.activity;
        GiveAway giveAway = this.giveAway;
        switch (this.action) {
            case 0:
                // the dialog itself has to be shown on the UI thread
                shortcutActivity.runOnUiThread(new ShortcutRunnable(shortcutActivity, giveAway, 1));
                return;
            default:
                // Every action other than 0 ends here, so this branch must run on the UI thread.
                new PromoDialog(shortcutActivity, giveAway.title, giveAway.text, giveAway.popupSizes, giveAway.banner, null, giveAway.showButton, giveAway.showImage).show();
                return;
        }
    }
}
