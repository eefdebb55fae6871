package app.tools;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import androidx.core.graphics.drawable.IconCompat;

public final class CompatNotificationUpdater implements Runnable {
   public final Bitmap bigPicture;
   public final BigPictureNotification data;
   public final Bitmap largeIcon;
   public final NotificationCreator owner;
   public final Bitmap smallIcon;
   public final BaseConfig notificationInfo;

   public CompatNotificationUpdater(NotificationCreator owner, Bitmap largeIcon, Bitmap bigPicture, BigPictureNotification data, Bitmap smallIcon, BaseConfig notificationInfo) {
      this.owner = owner;
      this.largeIcon = largeIcon;
      this.bigPicture = bigPicture;
      this.data = data;
      this.smallIcon = smallIcon;
      this.notificationInfo = notificationInfo;
   }

   /**
    * Applies a big-picture style with the given bitmaps and texts, then posts under
    * notificationInfo.notificationId, replacing any earlier notification with that id.
    */
   @Override
   public final void run() {
      BaseConfig notificationInfo = this.notificationInfo;
      int sdkInt = Build.VERSION.SDK_INT;
      IconCompat bigPictureIcon = null;
      NotificationCreator owner = this.owner;
      Bitmap largeIcon = this.largeIcon;
      Bitmap bigPicture = this.bigPicture;
      BigPictureNotification data = this.data;
      NotificationData builder;
      BigPictureNotificationStyle style;
      // Both branches build the same style; only API 31 and later also set the content
      // description.
      if (sdkInt >= 31) {
         builder = owner.builder;
         style = new BigPictureNotificationStyle();
         IconCompat largeIconCompat;
         // A null bitmap leaves the matching icon null rather than creating an empty icon.
         if (largeIcon == null) {
            largeIconCompat = null;
         } else {
            // type 1: bitmap icon
            largeIconCompat = new IconCompat(1);
            largeIconCompat.mObj1 = largeIcon;
         }

         style.largeIcon = largeIconCompat;
         if (bigPicture != null) {
            bigPictureIcon = new IconCompat(1);
            bigPictureIcon.mObj1 = bigPicture;
         }

         style.bigPicture = bigPictureIcon;
         style.iconsSet = true;
         style.summaryText = NotificationData.formatText(data.summary);
         style.summaryTextSet = true;
         style.contentDescription = data.contentDescription;
      } else {
         builder = owner.builder;
         style = new BigPictureNotificationStyle();
         IconCompat largeIconCompat;
         if (largeIcon == null) {
            largeIconCompat = null;
         } else {
            largeIconCompat = new IconCompat(1);
            largeIconCompat.mObj1 = largeIcon;
         }

         style.largeIcon = largeIconCompat;
         if (bigPicture != null) {
            bigPictureIcon = new IconCompat(1);
            bigPictureIcon.mObj1 = bigPicture;
         }

         style.bigPicture = bigPictureIcon;
         style.iconsSet = true;
         style.summaryText = NotificationData.formatText(data.summary);
         style.summaryTextSet = true;
      }

      // The big title is set after either branch, so both versions get it.
      style.bigContentTitle = NotificationData.formatText(data.bigTitle);
      if (builder.style != style) {
         builder.style = style;
         style.setBuilder(builder);
      }

      owner.builder.contentTitle = NotificationData.formatText(data.title);
      owner.builder.contentText = NotificationData.formatText(data.text);
      owner.builder.setSmallIcon(this.smallIcon);
      owner.builder.subText = NotificationData.formatText(data.subText);

      // Failures while building or posting are logged and dropped, leaving any earlier
      // notification in place.
      try {
         ((NotificationManager)owner.context.getSystemService("notification")).notify(notificationInfo.notificationId, owner.builder.build());
      } catch (Exception e) {
         Log.e("NotificationCreator", e.toString());
      }

   }
}
