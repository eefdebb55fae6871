/*
 * Extends GameInfo with a checksum, extra text, package name and version code, and carries them
 * through an Android Parcel. CREATOR passes kind 3 to ParcelCreator, whose default branch calls
 * the Parcel constructor here.
 */
package app.tools;

import android.os.Parcel;
import android.os.Parcelable;

final public class GameInfo2 extends GameInfo {
    public static final Parcelable.Creator<GameInfo2> CREATOR = new ParcelCreator(3);

    public final String checksum;
    public final String extraText;
    public final String packageName;

    /**
     * Reads the four extra fields after the base class has read its own, in the same order
     * writeToParcel writes them; changing the order on either side shifts every later value.
     */
    public GameInfo2(Parcel parcel){
        super(parcel);
        this.checksum = parcel.readString();
        this.extraText = parcel.readString();
        this.packageName = parcel.readString();
        this.versionCode = parcel.readInt();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags){
        super.writeToParcel(parcel, flags);
        parcel.writeString(this.checksum);
        parcel.writeString(this.extraText);
        parcel.writeString(this.packageName);
        parcel.writeInt(this.versionCode);
    }

    final public int versionCode;

    public GameInfo2(GameInfo info,
                     String checksum,
                     int versionCode,
                     String packageName,
                     String extraText) {
        // Copies the base fields from the given GameInfo but passes the fixed string "native" as
        // the last base argument instead of a value from info.
        super(info.ctr, info.category, info.partner, info.iconURL, info.id, info.name, info.playURL, "native");
        this.checksum = checksum;
        this.versionCode = versionCode;
        this.extraText = extraText;
        this.packageName = packageName;
    }
}
