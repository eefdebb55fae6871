/*
 * Wraps one GALaunchActivity reference in a holder whose field is set once at construction.
 */
package app.tools;

import com.gameanalytics.tools.view.activity.GALaunchActivity;

public final class ActivityHolder {

    public final GALaunchActivity activity;

    public ActivityHolder(GALaunchActivity activity) {
        this.activity = activity;
    }
}
