package app.tools;

import com.gameanalytics.tools.view.activity.WGActivity;

public final class ShowPopupTask implements Runnable {

    public final GiveAway dialog;
    public final WGActivity activity;
    public final int mode;

    public ShowPopupTask(WGActivity activity, GiveAway dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                activity.runOnUiThread(new ShowPopupTask(activity, dialog, 1));
                break;
            default:
                new PromoDialog(activity, dialog.title, dialog.text, dialog.popupSizes, dialog.banner, null, dialog.showButton, dialog.showImage).show();
                break;
        }
    }
}
