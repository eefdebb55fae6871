/*
 * Fills a stats payload recording how a notification permission request ended, chosen by mType: 0
 * is granted, 1 is refused, and any other value counts as ignored. Only the eventType key is
 * written.
 */
package app.tools;

import android.content.Context;

public final class NotificationPermissionEvent extends StatsSender {
    public final int mType;

    public NotificationPermissionEvent(Context context, String eventName, int type) {
        super(context, eventName);
        this.mType = type;
    }

    @Override
    public void process(JsonParams task) {
        switch (mType) {
            case 0: {
                task.putObject("GrantedNotificationPermission", "eventType");
                break;
            }
            case 1: {
                task.putObject("RefusedNotificationPermission", "eventType");
                break;
            }
            default: {
                task.putObject("IgnoredNotificationPermission", "eventType");
                break;
            }
        }
    }
}
