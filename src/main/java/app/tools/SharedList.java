/*
 * Holds one process-wide list; both accessors lock on the class while reading or replacing it.
 */
package app.tools;

public abstract class SharedList {

    public static java.util.List items;

    public static synchronized java.util.List getItems() {
        return items;
    }

    public static synchronized void setItems(java.util.List items) {
        SharedList.items = items;
    }
}
