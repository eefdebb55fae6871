/*
 * Runnable for a launch activity whose action picks one of three jobs. Action 0 sends an "Open"
 * event through EventParamsBuilder, action 3 stops and hides the activity's spinner, and any other
 * value calls GALaunchActivity.launch.
 */
package app.tools;

import android.util.Log;
import android.view.View;

import com.gameanalytics.tools.view.activity.GALaunchActivity;

public final class EventReceiverTask implements Runnable {
    public final GALaunchActivity activity;
    public final int action;

    public EventReceiverTask(GALaunchActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                // Failures while building or sending the event are logged, so action 0 never
                // throws out of run.
                try {
                    new EventParamsBuilder(this, activity, "Open", 3).send();
                } catch (Exception e) {
                    Log.e("EventReceiver", e.toString());
                }
                return;
            // Action 3 stops the spinner and sets it to GONE. A null spinner goes to
            // Preconditions.throwUninitialized instead.
            case 3: {
                View spinnerView = activity.spinner;
                if (spinnerView != null) {
                    spinnerView.clearAnimation();
                    // The field is read again before hiding, and this second read must also be
                    // non-null to return normally.
                    View spinnerView2 = activity.spinner;
                    if (spinnerView2 != null) {
                        spinnerView2.setVisibility(View.GONE);
                        return;
                    }
                }
                Preconditions.throwUninitialized("spinner");
                throw null;
            }
            // Every action other than 0 and 3, including 1 and 2, ends here and launches the
            // activity.
            default:
                GALaunchActivity.launch(activity);
                return;
        }
    }
}
