package app.tools;

import java.util.List;

/**
 * Holds the last published game list and one callback. A callback set after a publication gets the
 * last list (null included) at once.
 */
public abstract class ItemsBroadcaster {
    public static ItemsCallback callback;
    public static List items;
    public static boolean published;

    public static synchronized void setCallback(ItemsCallback newCallback) {
        callback = newCallback;
        if (published && callback != null) {
            callback.onItemsChanged(items);
        }
    }

    public static synchronized void setItems(List newItems) {
        items = newItems;
        published = true;
        if (callback != null) {
            callback.onItemsChanged(items);
        }
    }
}
