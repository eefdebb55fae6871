/*
 * Fills event parameters that describe a game notification, for sending through StatsSender.
 * process writes an eventType chosen by kind: 0 is CreateNotification, 1 is ScheduledNotification
 * and any other kind is OpenNotification. It then adds the notification's ids, names, style and
 * click action. The two-argument constructor fixes kind 1 and the ScheduledNotification name. The
 * five-argument one lets the caller choose both and also takes a source object, which this class
 * only stores.
 */
package app.tools;

import android.content.Context;

public final class NotificationEventTracker extends StatsSender {

    public final int kind;
    public final GameNotification notification;
    public Object source;

    public NotificationEventTracker(GameNotification notification, Context context) {
        super(context, "ScheduledNotification");
        // source is not set here, so it stays null.
        this.kind = 1;
        this.notification = notification;
    }

    @Override
    public final void process(JsonParams params) {
        switch (kind) {
            case 0: {
                // JsonParams puts take the value first and the key second.
                params.putObject("CreateNotification", "eventType");
                params.putInt(notification.gameId, "gameId");
                params.putObject(notification.gameName, "gameName");
                params.putObject(notification.partner, "partner");
                params.putInt(notification.notificationId, "notificationId");
                // Style and click action are sent as names from NotificationEnumHelper, not as raw
                // numbers.
                params.putObject(NotificationEnumHelper.styleName(notification.style), "notificationStyle");
                int action = notification.clickAction;
                params.putObject(NotificationEnumHelper.actionTypeName(action), "notificationClickAction");
                // moreGames is only ever written as true, for every click action except 2. With
                // action 2 the key is absent rather than false.
                if (action != 2) {
                    params.putObject(true, "moreGames");
                }
                return;
            }
            case 1: {
                params.putObject("ScheduledNotification", "eventType");
                // Only this branch checks notification for null before reading it.
                Preconditions.checkNotNull(notification, "notification");
                params.putInt(notification.gameId, "gameId");
                params.putObject(notification.gameName, "gameName");
                params.putObject(notification.partner, "partner");
                params.putInt(notification.notificationId, "notificationId");
                params.putObject(NotificationEnumHelper.styleName(notification.style), "notificationStyle");
                int action = notification.clickAction;
                params.putObject(NotificationEnumHelper.actionTypeName(action), "notificationClickAction");
                if (action != 2) {
                    params.putObject(true, "moreGames");
                }
                return;
            }
            default: {
                params.putObject("OpenNotification", "eventType");
                params.putInt(notification.gameId, "gameId");
                params.putObject(notification.gameName, "gameName");
                params.putObject(notification.partner, "partner");
                params.putInt(notification.notificationId, "notificationId");
                params.putObject(NotificationEnumHelper.styleName(notification.style), "notificationStyle");
                int action = notification.clickAction;
                params.putObject(NotificationEnumHelper.actionTypeName(action), "notificationClickAction");
                if (action != 2) {
                    params.putObject(true, "moreGames");
                }
                // Open events with click action 3 also carry the linked game's type. This reads
                // notification.game, which must then be non-null.
                if (action == 3) {
                    params.putObject(notification.game.type, "type");
                }
                return;
            }
        }
    }

    public NotificationEventTracker(Object source, Context context, String eventName, GameNotification notification, int kind) {
        super(context, eventName);
        this.kind = kind;
        this.source = source;
        this.notification = notification;
    }
}
