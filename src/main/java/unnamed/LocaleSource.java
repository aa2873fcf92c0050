/*
 * Reads the per-app locales that the system stores; the argument must be a LocaleManager,
 * available from Android 13, or the cast throws.
 */
package unnamed;

import android.app.LocaleManager;
import android.os.LocaleList;

public final class LocaleSource {
    private LocaleSource() {
    }

    /** The languages the system keeps for this app; the argument is its LocaleManager. */
    public static LocaleList getApplicationLocales(Object localeManager) {
        return ((LocaleManager) localeManager).getApplicationLocales();
    }
}
