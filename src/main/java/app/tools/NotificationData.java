package app.tools;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import java.util.ArrayList;

/**
 * What a notification shows, filled before build(): texts, icons, custom views, the style and the
 * platform fields kept in notification (small icon, when, flags, category, visibility, sound).
 */
public final class NotificationData {
    public static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    public final Notification notification = new Notification();
    public final ArrayList actions = new ArrayList();
    public CharSequence contentTitle;
    public CharSequence contentText;
    public CharSequence subText;
    public Bitmap largeIcon;
    public RemoteViews contentView;
    public RemoteViews bigContentView;
    public PendingIntent contentIntent;
    public int priority;
    public boolean showWhen = true;
    public IconStyle style;

    public NotificationData(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    /** Texts longer than 5120 characters are cut. */
    public static CharSequence formatText(CharSequence text) {
        if (text != null && text.length() > MAX_CHARSEQUENCE_LENGTH) {
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
        }
        return text;
    }

    public void setLargeIcon(Bitmap icon) {
        largeIcon = icon;
    }

    /** Sets the style (IconStyle.setBuilder calls this back). */
    public void attach(IconStyle newStyle) {
        if (style != newStyle) {
            style = newStyle;
            if (newStyle != null) {
                newStyle.setBuilder(this);
            }
        }
    }

    public Notification build() {
        return new NotificationBuilder(this).build();
    }
}
