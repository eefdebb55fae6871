/*
 * Copy constructor for ShortcutItem: builds a new item from another item's fields, reading the
 * shadow through getShadow() rather than a field.
 */
package app.tools;

public final class LayoutCopy extends ShortcutItem {

    public LayoutCopy(ShortcutItem styledItem) {
        super(styledItem.ctr, styledItem.category, styledItem.partner, styledItem.iconURL, styledItem.id, styledItem.name, styledItem.playURL, styledItem.type, styledItem.paddingX, styledItem.paddingY, styledItem.bold, styledItem.getShadow(), styledItem.italic);
    }
}
