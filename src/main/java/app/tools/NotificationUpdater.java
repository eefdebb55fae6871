/*
 * Runs as a Runnable that posts a notification with custom small and large layouts, whose
 * backgrounds are the given bitmaps. It sets the two remote views and the title on the owner's
 * shared builder in place, then builds the notification and posts it under the game notification's
 * id. From API 31 it also attaches a custom notification style.
 */
package app.tools;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.widget.RemoteViews;

import com.dalvatix.forest_match_premium.R;

public final class NotificationUpdater implements Runnable {
   public final Bitmap largeBitmap;
   public final NotificationCreator owner;
   public final Bitmap smallBitmap;
   public final GameNotification notificationInfo;
   public final CardInfo data;

   public NotificationUpdater(NotificationCreator owner, Bitmap smallBitmap, Bitmap largeBitmap, CardInfo data, GameNotification notificationInfo) {
      this.owner = owner;
      this.smallBitmap = smallBitmap;
      this.largeBitmap = largeBitmap;
      this.data = data;
      this.notificationInfo = notificationInfo;
   }

   @Override
   public final void run() {
      NotificationCreator owner = this.owner;
      Bitmap smallBitmap = this.smallBitmap;
      Bitmap largeBitmap = this.largeBitmap;
      CardInfo data = this.data;
      GameNotification notificationInfo = this.notificationInfo;
      Context context = owner.context;
      RemoteViews smallViews = new RemoteViews(context.getPackageName(), R.layout.ing_wrapper_notification_layout_small);
      smallViews.setImageViewBitmap(R.id.ing_wrapper_notification_background_small, smallBitmap);
      RemoteViews largeViews = new RemoteViews(context.getPackageName(), R.layout.ing_wrapper_notification_layout_large);
      largeViews.setImageViewBitmap(R.id.ing_wrapper_notification_background_large, largeBitmap);
      if (Build.VERSION.SDK_INT >= 31) {
         NotificationData builder = owner.builder;
         builder.contentView = smallViews;
         builder.bigContentView = largeViews;
         IconStyle style = new CustomNotificationStyle();
         // The style was just created, so it never equals the builder's current style and is
         // always attached and linked back through setBuilder.
         if (builder.style != style) {
            builder.style = style;
            style.setBuilder(builder);
         }
      } else {
         owner.builder.contentView = smallViews;
         owner.builder.bigContentView = largeViews;
      }

      owner.builder.contentTitle = NotificationData.formatText(data.title);

      try {
         ((NotificationManager)context.getSystemService("notification")).notify(notificationInfo.notificationId, owner.builder.build());
      } catch (Exception e) {
         // A failure is only logged, so the notification then does not appear.
         Log.e("NotificationCreator", e.toString());
      }

   }
}
