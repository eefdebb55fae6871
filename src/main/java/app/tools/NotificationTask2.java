/*
 * Runnable with four untyped slots whose types depend on kind. Kind 0 fills a
 * NotificationCreator's builder from an ExtendedConfig and a bitmap, then posts it. Any other kind
 * forwards the slots to GameBaseActivity.callCreateSideMenu. The slots are cast only inside run,
 * so a type mismatch shows up as a ClassCastException when the task runs, not when it is built.
 */
package app.tools;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.gameanalytics.tools.view.activity.GameBaseActivity;

public final class NotificationTask2 implements Runnable {
    /**
     * GameNotification for kind 0, DisplayMetrics otherwise.
     */
    public final Object extra;
    /**
     * NotificationCreator for kind 0, GameBaseActivity otherwise.
     */
    public final Object host;
    /**
     * ExtendedConfig for kind 0, ThemeConfig otherwise.
     */
    public final Object item;
    /**
     * Bitmap for kind 0, ViewGroup otherwise.
     */
    public final Object view;
    public final int kind;

    public NotificationTask2(Object host, Object item, Object view, Object extra, int kind) {
        this.kind = kind;
        this.host = host;
        this.item = item;
        this.view = view;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            // Kind 0 expects NotificationCreator, ExtendedConfig, Bitmap and GameNotification, in that
            // order. The builder must be filled before build() is called.
            case 0:
                NotificationCreator creator = (NotificationCreator) this.host;
                ExtendedConfig config = (ExtendedConfig) this.item;
                Bitmap bitmap = (Bitmap) this.view;
                GameNotification notification = (GameNotification) this.extra;
                creator.builder.contentTitle = NotificationData.formatText(config.title);
                creator.builder.contentText = NotificationData.formatText(config.text);
                creator.builder.setLargeIcon(bitmap);
                creator.builder.subText = NotificationData.formatText(config.subText);
                try {
                    ((NotificationManager) creator.context.getSystemService("notification")).notify(notification.notificationId, creator.builder.build());
                }
                catch (Exception ex) {
                    // A failed build or notify is only logged. Posting again with the same
                    // notificationId replaces the earlier notification.
                    Log.e("NotificationCreator", ex.toString());
                }

                break;
            // Every kind other than 0 builds the side menu.
            default:
                GameBaseActivity.callCreateSideMenu((GameBaseActivity) this.host, (ThemeConfig) this.item, (ViewGroup) this.view, (DisplayMetrics) this.extra);
                break;
        }
    }
}
