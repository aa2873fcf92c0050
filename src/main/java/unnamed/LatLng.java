/*
 * Immutable float latitude and longitude pair. It rejects out-of-range values on construction,
 * compares and hashes by value, and travels through a Parcel as two floats.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.primitives.Floats;

public final class LatLng implements ParcelableExtras {
    public static final Parcelable.Creator<LatLng> CREATOR = new IndexedParcelCreator(27);
    public final float latitude;
    public final float longitude;

    public LatLng(float latitude, float longitude) {
        boolean valid;
        // Both bounds are inclusive. For example, (90, -180) passes, while (90.5, 0) makes valid
        // false. NaN fails every comparison, so it is rejected too.
        if (latitude >= -90.0f && latitude <= 90.0f && longitude >= -180.0f && longitude <= 180.0f) {
            valid = true;
        } else {
            valid = false;
        }
        CommonUtil.checkArgument("Invalid latitude or longitude", valid);
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && LatLng.class == obj.getClass()) {
            LatLng latLng = (LatLng) obj;
            // Float.compare, unlike ==, treats NaN as equal to NaN and tells 0.0f apart from
            // -0.0f, which keeps equals consistent with Floats.hashCode.
            if (Float.compare(this.latitude, latLng.latitude) == 0 && Float.compare(this.longitude, latLng.longitude) == 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // This is the usual 17 * 31 = 527 seed. For example, the result is (hash(lat) + 527) * 31
        // + hash(lon).
        int latitudeHash = (Floats.hashCode(this.latitude) + 527) * 31;
        return Floats.hashCode(this.longitude) + latitudeHash;
    }

    @Override
    public final String toString() {
        return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The write order must match the Parcel constructor below, which reads latitude first and
        // longitude second.
        parcel.writeFloat(this.latitude);
        parcel.writeFloat(this.longitude);
    }

    /**
     * This path performs no range check; it accepts whatever two floats the parcel holds.
     */
    public LatLng(Parcel parcel) {
        this.latitude = parcel.readFloat();
        this.longitude = parcel.readFloat();
    }
}
