package app.tools;

import android.content.Context;

/**
 * Mode 0 reports that notifications were disabled; any other value reports re-enabled.
 */
public final class NotificationToggleEvent extends StatsSender {
    public final int mode;

    public NotificationToggleEvent(Context context, String str, int i) {
        super(context, str);
        this.mode = i;
    }

    @Override
    public final void process(JsonParams targetTextElement) {
        int i = this.mode;
        if (i == 0) {
            targetTextElement.putObject("UserDisabledNotifications", "eventType");
        } else {
            targetTextElement.putObject("UserReEnabledNotifications", "eventType");
        }
    }
}
