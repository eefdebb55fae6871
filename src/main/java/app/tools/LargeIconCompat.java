/*
 * Sets the large icon that a BigPictureStyle notification shows while expanded.
 */
package app.tools;

import android.app.Notification;
import android.graphics.drawable.Icon;

public abstract class LargeIconCompat {

    public static void setLargeIcon(Notification.BigPictureStyle builder, Icon icon) {
        builder.bigLargeIcon(icon);
    }
}
