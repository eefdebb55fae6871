/*
 * Runs on the UI thread after a theme change. If the activity has a config, it registers a
 * LaunchHandler as the item-list callback; otherwise it shows the error dialog.
 */
package app.tools;

import com.gameanalytics.tools.view.activity.MWActivity;

public final class ShortcutCheckTask implements Runnable {
    public final int mode;
    public final MWActivity activity;

    public ShortcutCheckTask(MWActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                if (activity.config != null) {
                    // Mode 0 registers the notification handler (LaunchHandler mode 1), and any
                    // other mode registers the shortcut handler (mode 0).
                    ItemsBroadcaster.setCallback(new LaunchHandler(activity, 1));
                } else {
                    activity.showErrorDialog();
                }
                break;
            default:
                if (activity.config != null) {
                    ItemsBroadcaster.setCallback(new LaunchHandler(activity, 0));
                } else {
                    activity.showErrorDialog();
                }
                break;
        }

    }
}
