/*
 * Shows the give-away promo dialog for a side menu in two steps. Mode 0 reposts the task as mode 1
 * on the owner's activity UI thread, and mode 1 shows the dialog at most once per give-away.
 */
package app.tools;

import android.app.Activity;

public final class ShowDialogTask implements Runnable {

    public final int mode;
    public final GiveAway giveAway;
    public final SideMenu owner;

    public ShowDialogTask(SideMenu owner, GiveAway giveAway, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.giveAway = giveAway;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((Activity) owner.context).runOnUiThread(new ShowDialogTask(owner, giveAway, 1));
                break;
            default:
                if (!owner.autoHide && giveAway.shown) {
                    AutoCloseTimer timer = owner.autoCloseTimer;
                    timer.timerState = 3;
                    // The pending auto-close callback is removed before the timer is handed to
                    // PromoDialog.
                    timer.handler.removeCallbacks(timer.closeTask);
                    // shown is cleared and saved before the dialog appears, so a later run finds
                    // it false and does not show the dialog again.
                    giveAway.shown = false;
                    JsonParser.setGiveAway(giveAway);
                    new PromoDialog(owner.context, giveAway.title, giveAway.text, giveAway.popupSizes, giveAway.banner, timer, giveAway.showButton, giveAway.showImage).show();
                }
                break;
        }
    }
}
