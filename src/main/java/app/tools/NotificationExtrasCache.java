package app.tools;

import java.lang.reflect.Field;

/** The reflected Notification.extras field (before API 19), shared under lock. */
public final class NotificationExtrasCache {
    public static final Object lock = new Object();
    public static boolean accessFailed;
    public static Field extrasField;
}
