/*
 * Static wrappers for two Notification.Builder calls, both of which need API 29: setting the
 * system contextual-actions flag and clearing bubble metadata with null.
 */
package app.tools;

import android.app.Notification;

public abstract class NotificationBuilderCompat {
     public static void setContextualActionsAllowed(Notification.Builder builder, boolean allowOverride) {
            builder.setAllowSystemGeneratedContextualActions(allowOverride);
        }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }
    
}
