package app.tools;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.gameanalytics.tools.view.activity.MWActivity;

import java.util.UUID;

/**
 * Fills the builder from a server notification (channel, small icon, flags, a tap that opens
 * MWActivity with a one-time token), then loads its pictures on a worker thread; the updaters post it.
 */
public final class NotificationCreator {
    public static final String CHANNEL_ID = "ing_wrapper_notifications";

    public final Context context;
    public final NotificationData builder;

    public NotificationCreator(Context context) {
        this.context = context;
        this.builder = new NotificationData(context, CHANNEL_ID);
    }

    public void createNotification(GameNotification n, String json) {
        int priority = level(n.priority, new String[]{"min", "low", "default", "high", "max"}, -2, 0);
        if (Build.VERSION.SDK_INT >= 26) {
            CharSequence name = context.getApplicationInfo().loadLabel(context.getPackageManager());
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, Math.max(NotificationManager.IMPORTANCE_MIN, priority + 3));
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
        int icon = context.getResources().getIdentifier(n.smallIconName, "drawable", context.getPackageName());
        builder.notification.icon = icon != 0 ? icon : context.getApplicationInfo().icon;
        if (Boolean.parseBoolean(n.autoCancel)) {
            builder.notification.flags |= Notification.FLAG_AUTO_CANCEL;
        }
        builder.priority = priority;
        builder.notification.category = n.category;
        builder.notification.visibility = level(n.visibility, new String[]{"secret", "private", "public"}, -1, 0);
        if ("default".equals(n.sound)) {
            builder.notification.defaults |= Notification.DEFAULT_SOUND;
        }
        // The tap opens MWActivity, which accepts it once: the token must match the stored one.
        String token = UUID.randomUUID().toString();
        new PreferencesStore(context, "ToolsGameAnalytics").putString("notif-" + n.notificationId, token);
        Intent intent = new Intent(context, MWActivity.class)
                .putExtra("notificationJSON", json)
                .putExtra("token", token)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        builder.contentIntent = PendingIntent.getActivity(context, n.notificationId, intent, flags);
        int type = n.style == 1 ? 0 : n.style == 2 ? 1 : 2;
        new Thread(new ImageLoadTask(this, n, n, type)).start();
    }

    /** A level written as a number or as one of the names (the first name is worth lowest). */
    public static int level(String value, String[] names, int lowest, int fallback) {
        for (int i = 0; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(value)) {
                return lowest + i;
            }
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
