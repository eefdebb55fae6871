package app.tools;

import android.app.Activity;

public final class ShowDialogTask implements Runnable {

    public final int mode;
    public final GiveAway dialog;
    public final SideMenu owner;

    public ShowDialogTask(SideMenu owner, GiveAway dialog, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ((Activity) owner.context).runOnUiThread(new ShowDialogTask(owner, dialog, 1));
                break;
            default:
                if (!owner.autoHide && dialog.shown) {
                    AutoCloseTimer timer = owner.autoCloseTimer;
                    timer.timerState = 3;
                    timer.handler.removeCallbacks(timer.closeTask);
                    dialog.shown = false;
                    JsonParser.setGiveAway(dialog);
                    new PromoDialog(owner.context, dialog.title, dialog.text, dialog.popupSizes, dialog.banner, timer, dialog.showButton, dialog.showImage).show();
                }
                break;
        }
    }
}
