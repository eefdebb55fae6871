package app.tools;

import com.gameanalytics.tools.view.activity.ShortcutActivity;

/**
 * A single class covers two steps selected by action. Action 0 re-posts itself to the UI thread,
 * and any other value shows the promo dialog.
 */
public final class ShortcutRunnable implements Runnable {
    public final int action;
    public final ShortcutActivity activity;
    public final GiveAway winnerData;

    public ShortcutRunnable(ShortcutActivity activity, GiveAway data, int action) {
        this.action = action;
        this.activity = activity;
        this.winnerData = data;
    }

    @Override
    public final void run() {
        ShortcutActivity shortcutActivity = this.activity;
        GiveAway winnerData = this.winnerData;
        switch (this.action) {
            case 0:
                // the dialog itself has to be shown on the UI thread
                shortcutActivity.runOnUiThread(new ShortcutRunnable(shortcutActivity, winnerData, 1));
                return;
            default:
                // Every action other than 0 ends here, so this branch must run on the UI thread.
                new PromoDialog(shortcutActivity, winnerData.title, winnerData.text, winnerData.popupSizes, winnerData.banner, null, winnerData.showButton, winnerData.showImage).show();
                return;
        }
    }
}
