/*
 * Holds one static list shared process-wide; RequestTask replaces it while holding the
 * ItemCache.class monitor.
 */
package app.tools;

import java.util.List;

public abstract class ItemCache {
    public static List cachedItems;

}
