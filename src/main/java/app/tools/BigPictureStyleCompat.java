/*
 * Static pass-throughs that set a BigPictureStyle's Icon picture, its content description and
 * whether the picture shows when collapsed; these framework methods need API 31.
 */
package app.tools;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class BigPictureStyleCompat {

    public static void setBigPicture(Notification.BigPictureStyle builder, Icon icon) {
        builder.bigPicture(icon);
    }

    public static void setDescription(Notification.BigPictureStyle builder, CharSequence desc) {
        builder.setContentDescription(desc);
    }

    public static void setShowWhenCollapsed(Notification.BigPictureStyle builder, boolean show) {
        builder.showBigPictureWhenCollapsed(show);
    }
}
