/*
 * Caches once, when the class loads, whether the device runs API level 28 (Android 9) or later,
 * for static checks elsewhere.
 */
package unnamed;

import android.os.Build;

public abstract class ApiLevels {
    public static final boolean isApi28OrLater;

    static {
        boolean atLeast28;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            atLeast28 = true;
        } else {
            atLeast28 = false;
        }
        isApi28OrLater = atLeast28;
    }
}
