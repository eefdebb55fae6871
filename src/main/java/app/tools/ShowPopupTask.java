/*
 * Shows the give-away promo dialog on a WGActivity: mode 0 moves the work onto the UI thread, and
 * mode 1 builds and shows the dialog.
 */
package app.tools;

import com.gameanalytics.tools.view.activity.WGActivity;

public final class ShowPopupTask implements Runnable {

    public final GiveAway giveAway;
    public final WGActivity activity;
    public final int mode;

    public ShowPopupTask(WGActivity activity, GiveAway giveAway, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.giveAway = giveAway;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.runOnUiThread(new ShowPopupTask(activity, giveAway, 1));
                break;
            default:
                // Unlike ShowDialogTask, there is no shown check and no auto-close timer, so every
                // mode 1 run shows a dialog.
                new PromoDialog(activity, giveAway.title, giveAway.text, giveAway.popupSizes, giveAway.banner, null, giveAway.showButton, giveAway.showImage).show();
                break;
        }
    }
}
