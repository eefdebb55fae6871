/*
 * Runs as a Runnable that fills the owner's shared notification builder with a big-picture style
 * and then posts the notification. The builder is changed in place: its style, titles, texts,
 * subtext and large icon are taken from the data object. The built notification is posted under
 * the game notification's id. Either style bitmap may be null, which leaves the matching icon
 * empty. From API 31 the style also carries the content description.
 */
package app.tools;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

public final class CompatNotificationUpdater implements Runnable {
   public final Bitmap bigPicture;
   public final BigPictureNotification data;
   public final Bitmap bigLargeIcon;
   public final NotificationCreator owner;
   public final Bitmap largeIcon;
   public final GameNotification notificationInfo;

   public CompatNotificationUpdater(NotificationCreator owner, Bitmap bigLargeIcon, Bitmap bigPicture, BigPictureNotification data, Bitmap largeIcon, GameNotification notificationInfo) {
      this.owner = owner;
      this.bigLargeIcon = bigLargeIcon;
      this.bigPicture = bigPicture;
      this.data = data;
      this.largeIcon = largeIcon;
      this.notificationInfo = notificationInfo;
   }

   @Override
   public final void run() {
      GameNotification notificationInfo = this.notificationInfo;
      int sdkInt = Build.VERSION.SDK_INT;
      IconCompat bigPictureIcon = null;
      NotificationCreator owner = this.owner;
      Bitmap bigLargeIcon = this.bigLargeIcon;
      Bitmap bigPicture = this.bigPicture;
      BigPictureNotification data = this.data;
      NotificationData builder;
      BigPictureNotificationStyle style;
      // Both branches build the same style, except that only the API 31 and later branch copies
      // the content description.
      if (sdkInt >= 31) {
         builder = owner.builder;
         style = new BigPictureNotificationStyle();
         IconCompat largeIconCompat;
         if (bigLargeIcon == null) {
            largeIconCompat = null;
         } else {
            // type 1: bitmap icon
            largeIconCompat = IconCompat.createWithBitmap(bigLargeIcon);
         }

         style.largeIcon = largeIconCompat;
         if (bigPicture != null) {
            bigPictureIcon = IconCompat.createWithBitmap(bigPicture);
         }

         style.bigPicture = bigPictureIcon;
         style.showLargeIcon = true;
         style.summaryText = NotificationData.formatText(data.summaryText);
         style.summaryTextSet = true;
         style.contentDescription = data.contentDescription;
      } else {
         builder = owner.builder;
         style = new BigPictureNotificationStyle();
         IconCompat largeIconCompat;
         if (bigLargeIcon == null) {
            largeIconCompat = null;
         } else {
            largeIconCompat = IconCompat.createWithBitmap(bigLargeIcon);
         }

         style.largeIcon = largeIconCompat;
         if (bigPicture != null) {
            bigPictureIcon = IconCompat.createWithBitmap(bigPicture);
         }

         style.bigPicture = bigPictureIcon;
         style.showLargeIcon = true;
         style.summaryText = NotificationData.formatText(data.summaryText);
         style.summaryTextSet = true;
      }

      style.bigContentTitle = NotificationData.formatText(data.bigContentTitle);
      // The style was just created, so it never equals the builder's current style and is always
      // attached; setBuilder then links it back to the builder.
      if (builder.style != style) {
         builder.style = style;
         style.setBuilder(builder);
      }

      // owner.builder is the same object as builder, so these fields join the style set above
      // before build runs.
      owner.builder.contentTitle = NotificationData.formatText(data.contentTitle);
      owner.builder.contentText = NotificationData.formatText(data.contentText);
      owner.builder.setLargeIcon(this.largeIcon);
      owner.builder.subText = NotificationData.formatText(data.subText);

      try {
         ((NotificationManager)owner.context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(notificationInfo.notificationId, owner.builder.build());
      } catch (Exception e) {
         // A failure while building or posting is only logged, so no notification appears and the
         // caller is not told.
         Log.e("NotificationCreator", e.toString());
      }

   }
}
