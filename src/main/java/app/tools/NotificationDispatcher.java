/*
 * Keeps a registered ActivityHolder and a JSON array of pending notifications in static fields.
 * dispatchPending hands each entry to NotificationScheduler.scheduleCreation with the holder's
 * activity, and does nothing while sListener is null.
 */
package app.tools;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class NotificationDispatcher {

    public static ActivityHolder sListener;
    public static JSONArray pendingNotifications;

    public static void dispatchPending() {
        if (sListener != null) {
            ActivityHolder listener = sListener;
            JSONArray notifications = pendingNotifications;
            if (notifications != null && notifications.length() > 0) {
                int length = notifications.length();
                for (int i = 0; i < length; i++) {
                    // optJSONObject yields null for an entry that is not an object, and that null
                    // is passed on unchanged.
                    JSONObject object = notifications.optJSONObject(i);
                    NotificationScheduler.scheduleCreation(listener.activity, object);
                }
            }
        }
    }

}
