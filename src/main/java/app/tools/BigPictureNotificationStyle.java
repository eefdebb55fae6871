package app.tools;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

import androidx.core.graphics.drawable.IconCompat;

/**
 * Copies the big-picture fields onto the platform Notification.BigPictureStyle, while getClassName
 * reports the androidx style name.
 */
public final class BigPictureNotificationStyle extends IconStyle {
    public IconCompat bigPicture;
    public IconCompat largeIcon;
    public boolean showLargeIcon;
    public CharSequence contentDescription;

    @Override // app.tools.IconStyle
    public final String getClassName() {
        return "androidx.core.app.NotificationCompat$BigPictureStyle";
    }

    @Override // app.tools.IconStyle
    public final void apply(NotificationBuilder builder) {
        int sdkInt = Build.VERSION.SDK_INT;
        Notification.BigPictureStyle builderStyle = new Notification.BigPictureStyle(builder.platformBuilder).setBigContentTitle(this.bigContentTitle);
        IconCompat iconCompat = this.bigPicture;
        Context context = builder.context;
        if (iconCompat != null) {
            // API 31 and later accept any Icon. Earlier releases can only use bitmap icons (type
            // 1), so other icon types are dropped.
            if (sdkInt >= 31) {
                BigPictureStyleCompat.setBigPicture(builderStyle, this.bigPicture.toIcon(context));
            } else if (iconCompat.getType() == 1) {
                builderStyle = builderStyle.bigPicture(this.bigPicture.getBitmap());
            }
        }
        if (this.showLargeIcon) {
            Bitmap largeBitmap = null;
            IconCompat iconCompat2 = this.largeIcon;
            if (iconCompat2 != null) {
                // An Icon-based large icon works from API 23. Before that, only a bitmap icon is
                // passed, and any other type becomes null.
                if (sdkInt >= 23) {
                    LargeIconCompat.setLargeIcon(builderStyle, iconCompat2.toIcon(context));
                } else {
                    if (iconCompat2.getType() == 1) {
                        largeBitmap = this.largeIcon.getBitmap();
                    }
                    builderStyle.bigLargeIcon((Bitmap) largeBitmap);
                }
            } else {
                // With showLargeIcon set but no icon, null is passed as the large icon.
                builderStyle.bigLargeIcon((Bitmap) null);
            }
        }
        if (this.summaryTextSet) {
            builderStyle.setSummaryText(this.summaryText);
        }
        // API 31 and later only: the picture is not shown when collapsed, and the content
        // description is set.
        if (sdkInt >= 31) {
            BigPictureStyleCompat.setShowWhenCollapsed(builderStyle, false);
            BigPictureStyleCompat.setDescription(builderStyle, this.contentDescription);
        }
    }
}
