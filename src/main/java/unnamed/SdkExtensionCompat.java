/*
 * Reads the device's SDK extension level for R behind a version check.
 */
package unnamed;

import android.os.Build;
import android.os.ext.SdkExtensions;

public final class SdkExtensionCompat {
    private SdkExtensionCompat() {
    }

    /** The R (API 30) extension level of the device, 0 before R. */
    public static int getVersion() {
        // SdkExtensions exists only from API 30, so the check keeps older devices from calling it.
        return Build.VERSION.SDK_INT >= 30 ? SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) : 0;
    }
}
