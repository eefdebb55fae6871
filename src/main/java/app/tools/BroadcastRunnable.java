/*
 * Runnable that sends a stored intent as a broadcast from a stored activity when it runs. Every
 * mode value, zero or not, takes the same sendBroadcast call.
 */
package app.tools;

import com.gameanalytics.tools.view.activity.MWActivity;

public final class BroadcastRunnable implements Runnable {

    public final MWActivity activity;
    public final int mode;
    public final android.content.Intent intent;

    public BroadcastRunnable(MWActivity activity,android.content.Intent intent,final int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
        this.intent = intent;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                activity.sendBroadcast(intent);
                break;
            default:
                activity.sendBroadcast(intent);
                break;
        }
    }
}
