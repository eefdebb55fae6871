/*
 * Plain holder of a raw, untyped item list, with no logic.
 */
package app.tools;

import java.util.List;

public final class ItemHolder {
    public List items;
}
