package app.tools;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

public final class ParcelCreator implements Parcelable.Creator {
    // Selects which Parcelable type this creator builds.
    public final int kind;

    public ParcelCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // kind values 0, 1 and 2 map to fixed types. Every other value, including the 3 that
        // GameInfo2 passes, builds GameInfo2. newArray must keep the same mapping.
        switch (kind) {
            case 0: {
                // ParcelImpl's Parcel constructor is protected: its own creator reads it.
                final ParcelImpl parcelImpl = ParcelImpl.CREATOR.createFromParcel(parcel);
                return parcelImpl;
            }
            case 1: {
                final GameInfo gameInfo = new GameInfo(parcel);
                return gameInfo;
            }
            case 2: {
                final ShortcutItem styledItem = new ShortcutItem(parcel);
                return styledItem;
            }
            default: {
                final GameInfo2 gameInfo2 = new GameInfo2(parcel);
                return gameInfo2;
            }
        }
    }

    @Override
    public final Object[] newArray(int n) {
        switch (kind) {
            case 0: {
                return new ParcelImpl[n];
            }
            case 1: {
                return new GameInfo[n];
            }
            case 2: {
                return new ShortcutItem[n];
            }
            default:
                return new GameInfo2[n];
        }
    }
}
