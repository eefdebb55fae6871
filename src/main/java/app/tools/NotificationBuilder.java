package app.tools;

import android.app.Notification;
import android.content.Context;
import android.os.Build;

/** Turns a NotificationData into a platform Notification: the builder, then the style. */
public final class NotificationBuilder {
    public final NotificationData data;
    public final Context context;
    public final Notification.Builder platformBuilder;

    public NotificationBuilder(NotificationData data) {
        this.data = data;
        this.context = data.context;
        Notification n = data.notification;
        platformBuilder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(context, data.channelId) : new Notification.Builder(context);
        platformBuilder.setWhen(n.when)
                .setShowWhen(data.showWhen)
                .setSmallIcon(n.icon)
                .setContentTitle(data.contentTitle)
                .setContentText(data.contentText)
                .setSubText(data.subText)
                .setLargeIcon(data.largeIcon)
                .setContentIntent(data.contentIntent)
                .setAutoCancel((n.flags & Notification.FLAG_AUTO_CANCEL) != 0)
                .setPriority(data.priority)
                .setCategory(n.category)
                .setVisibility(n.visibility)
                .setDefaults(n.defaults);
        if (data.contentView != null) {
            platformBuilder.setCustomContentView(data.contentView);
        }
        if (data.bigContentView != null) {
            platformBuilder.setCustomBigContentView(data.bigContentView);
        }
    }

    public Notification build() {
        if (data.style != null) {
            data.style.apply(this);
        }
        return platformBuilder.build();
    }
}
