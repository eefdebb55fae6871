/*
 * Immutable value object of flags, sizes, strings and transform floats, set once through a single
 * positional constructor and read through public final fields. Only locked is derived; every other
 * field copies its argument unchanged.
 */
package app.tools;

public final class ThemeConfig {
    public final boolean enabled;
    public final boolean visible;
    public final boolean locked;
    public final boolean looping;
    public final boolean hidden;

    public final int mode;
    public final int color;

    public final int size;
    public final int width;
    public final int columns;
    public final int rows;
    public final int level;
    public final int sortOrder;
    public final int count;
    public final int id;
    public final String name;
    public final String url;
    public final String iconUrl;
    public final String label;
    public final String subtitle;
    public final String hint;
    public final String tag;

    public final boolean flagged;
    public final boolean dirty;
    public final boolean selected;
    public final boolean focused;

    public final float scaleX;
    public final float scaleY;
    public final float rotation;
    public final float alpha;

    /**
     * Parameter order differs from field order. looping comes before locked, and label and
     * subtitle precede name, url and iconUrl, so callers must follow this list, not the
     * declarations.
     */
    public ThemeConfig
    (
        boolean enabled,boolean visible,boolean looping,boolean locked,boolean hidden,int mode,
        int color,int size,int width,int columns,int rows,String label,String subtitle,
        String name,String url,String iconUrl,int count,int id,boolean flagged,
        int level,String hint,boolean dirty,int sortOrder,float scaleX,float scaleY,
        float rotation,float alpha,String tag,boolean selected,boolean focused
    )
    {
        this.enabled = enabled;
        this.visible = visible;
        this.looping = looping;
        // Looping forces locked: looping true with locked false still stores locked as true. The
        // passed locked value is kept only when looping is false.
        this.locked = (looping ? true : locked);
        this.hidden = hidden;
        this.mode = mode;
        this.color = color;
        this.size = size;
        this.width = width;

        this.columns = columns;
        this.rows = rows;
        this.label = label;

        this.subtitle = subtitle;
        this.name = name;
        this.url = url;
        this.iconUrl = iconUrl;
        this.count = count;
        this.id = id;
        this.flagged = flagged;
        this.level = level;

        this.hint = hint;
        this.dirty = dirty;
        this.sortOrder = sortOrder;
        this.scaleX = scaleX;

        this.scaleY = scaleY;
        this.rotation = rotation;
        this.alpha = alpha;
        this.tag = tag;
        this.selected = selected;
        this.focused = focused;
    }
}
