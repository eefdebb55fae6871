/*
 * Immutable Parcelable record of one game entry, passed between Android components through a
 * Parcel. writeToParcel and the Parcel constructor form a pair that must keep the same order: ctr,
 * category, name, iconURL, playURL, type, partner, id. That order differs from the field and
 * main-constructor order, and changing one side without the other shifts every read. Two instances
 * are equal when their id values match, whatever the other fields hold.
 */
package app.tools;

import android.os.Parcel;
import android.os.Parcelable;

public class GameInfo implements Parcelable {

    /**
     * Built from ParcelCreator with argument 1; Android finds this static field by name to rebuild
     * instances from a Parcel.
     */
    public static final Creator<GameInfo> CREATOR = new ParcelCreator(1);

    public final int ctr;

    public final String category;

    public final String partner;

    public final String iconURL;

    public final int id;

    public final String name;

    public final String playURL;

    public final String type;

    public GameInfo(int ctr, String category, String partner, String iconURL, int id, String name, String playURL, String type) {
        this.ctr = ctr;
        this.category = category;
        this.partner = partner;
        this.iconURL = iconURL;
        this.id = id;
        this.name = name;
        this.playURL = playURL;
        this.type = type;
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        // Lists every field except type, quoting the string ones; a game with id 7 and name Foo
        // gives text containing id=7, name='Foo'.
        return builder.append("Game{").append("CTR=")
                .append(ctr)
                .append(", category=\'")
                .append(category)
                .append('\'')
                .append(", partner=\'")
                .append(partner)
                .append('\'')
                .append(", iconURL=\'")
                .append(iconURL)
                .append('\'')
                .append(", id=")
                .append(id)
                .append(", name='")
                .append(name)
                .append('\'')
                .append(", playURL=\'")
                .append(playURL)
                .append('\'')
                .append('}')
                .toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GameInfo other = (GameInfo) o;
        return id == other.id;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(ctr);
        dest.writeString(category);
        dest.writeString(name);
        dest.writeString(iconURL);
        dest.writeString(playURL);
        dest.writeString(type);
        dest.writeString(partner);
        // Written last, so the Parcel constructor must also read it last.
        dest.writeInt(id);
    }

    public GameInfo(Parcel parcel) {
        ctr = parcel.readInt();
        category = parcel.readString();
        name = parcel.readString();
        iconURL = parcel.readString();
        playURL = parcel.readString();
        type = parcel.readString();
        partner = parcel.readString();
        id = parcel.readInt();
    }
}
