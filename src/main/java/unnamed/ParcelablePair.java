/*
 * Parcelable pair of two strings, built from a Parcel or from two values; its CREATOR is a
 * ParcelCreator built with 17.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelablePair extends StringPairParcelable {
    public static final Parcelable.Creator<ParcelablePair> CREATOR = new ParcelCreator(17);

    public ParcelablePair(Parcel parcel) {
        super(parcel);
    }

    public ParcelablePair(String str, String str2) {
        super(str, str2);
    }
}
