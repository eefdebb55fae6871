/*
 * Extends GameInfo with text styling (padding, bold, italic, shadow) and adds it to the parcel
 * after the parent's fields. The Parcel constructor reads those fields back in the same order.
 */
package app.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ShortcutItem extends GameInfo {
    public static final Parcelable.Creator<ShortcutItem> CREATOR = new ParcelCreator(2);
    public final boolean bold;
    public final boolean italic;
    public final int paddingX;
    public final int paddingY;
    public final String shadow;
    public String text;

    public ShortcutItem(int ctr, String category, String partner, String iconUrl, int id, String name, String playUrl, String type, int paddingX, int paddingY, boolean bold, String shadow, boolean italic) {
        super(ctr, category, partner, iconUrl, id, name, playUrl, type);
        // In this constructor, text starts as a copy of the type argument.
        this.text = type;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.bold = bold;
        this.shadow = shadow;
        this.italic = italic;
    }

    public final String getShadow() {
        // A null or empty shadow falls back to the default five-part string, so callers always get
        // a non-empty value.
        return TextUtils.isEmpty(this.shadow) ? "#000000,0,0,0,0" : this.shadow;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Fields must be written in the same order the Parcel constructor reads them: parent
        // fields, text, shadow, paddingX, paddingY, bold, italic.
        super.writeToParcel(dest, flags);
        dest.writeString(this.text);
        dest.writeString(this.shadow);
        dest.writeInt(this.paddingX);
        dest.writeInt(this.paddingY);
        // Booleans are stored as the ints 1 and 0.
        dest.writeInt(this.bold ? 1 : 0);
        dest.writeInt(this.italic ? 1 : 0);
    }

    public ShortcutItem(Parcel parcel) {
        super(parcel);
        this.text = parcel.readString();
        this.shadow = parcel.readString();
        this.paddingX = parcel.readInt();
        this.paddingY = parcel.readInt();
        boolean italicValue = false;
        // Any non-zero int reads back as true.
        this.bold = parcel.readInt() != 0;
        if (parcel.readInt() != 0) {
            italicValue = true;
        }

        this.italic = italicValue;
    }

    public ShortcutItem(GameInfo item, String text, int paddingX, int paddingY, boolean bold, String shadow, boolean italic) {
        // Copies the identity fields from item but always sets the type to "html"; the item's own
        // type is not kept.
        super(item.ctr, item.category, item.partner, item.iconURL, item.id, item.name, item.playURL, "html");
        this.text = text;
        this.paddingX = paddingX;
        this.paddingY = paddingY;
        this.bold = bold;
        this.shadow = shadow;
        this.italic = italic;
    }
}
