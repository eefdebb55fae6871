/*
 * Fills the parameters of a notification-preference stats event: mode 0 records
 * UserDisabledNotifications under eventType, and any other mode records
 * UserReEnabledNotifications.
 */
package app.tools;

import android.content.Context;

public final class NotificationToggleEvent extends StatsSender {
    public final int mode;

    public NotificationToggleEvent(Context context, String eventName, int mode) {
        super(context, eventName);
        this.mode = mode;
    }

    @Override
    public final void process(JsonParams params) {
        int i = this.mode;
        if (i == 0) {
            params.putObject("UserDisabledNotifications", "eventType");
        } else {
            params.putObject("UserReEnabledNotifications", "eventType");
        }
    }
}
