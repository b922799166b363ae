/*
 * Reads an optional Parcelable: an int flag comes first, and the creator reads the value only when
 * that flag is nonzero.
 */
package app.billing;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelReader {
    /** Reads a typed value written with a presence flag first: 0 means null. */
    public static <T> T readTyped(Parcel source, Parcelable.Creator<T> creator) {
        return source.readInt() == 0 ? null : creator.createFromParcel(source);
    }
}
