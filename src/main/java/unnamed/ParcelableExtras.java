/*
 * Parcelable with three optional hooks, which by default return null or do nothing.
 */
package unnamed;

import android.os.Parcelable;

public interface ParcelableExtras extends Parcelable {
    default byte[] getRawBytes() {
        return null;
    }

    default TrackFormat getOptions() {
        return null;
    }

    default void bindTo(MediaInfoBuilder builder) {
    }
}
