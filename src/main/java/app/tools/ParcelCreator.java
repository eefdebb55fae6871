/*
 * Builds Parcelable objects and typed arrays for one of four types, chosen by the kind number
 * given at construction: 0 for ParcelImpl, 1 for GameInfo, 2 for ShortcutItem, and any other value
 * for GameInfo2. GameInfo2's CREATOR uses kind 3, which falls into the default branch.
 */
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
        switch (kind) {
            case 0: {
                // ParcelImpl's Parcel constructor is protected: its own creator reads it.
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            }
            case 1: {
                return new GameInfo(parcel);
            }
            case 2: {
                return new ShortcutItem(parcel);
            }
            default: {
                return new GameInfo2(parcel);
            }
        }
    }

    /**
     * Must pick the same type as createFromParcel for the same kind, so each array matches the
     * objects it will hold.
     */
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
