/*
 * Provides a version check for Android 13 and later.
 */
package unnamed;

import android.os.Build;

public final class SdkUtils {
    private SdkUtils() {
    }

    /** Android 13 (T) or later, where the system keeps each app's languages. */
    public static boolean isAtLeastT() {
        // 33 is the API level of Android 13.
        return Build.VERSION.SDK_INT >= 33;
    }
}
