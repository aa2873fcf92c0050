/*
 * Holds the LocaleList that LocaleCompat compares and hashes; this field is its only state.
 */
package unnamed;

import android.os.LocaleList;

/** A platform LocaleList inside a LocaleCompat. */
public final class LocaleListWrapper {
    public final LocaleList localeList;

    public LocaleListWrapper(LocaleList localeList) {
        this.localeList = localeList;
    }
}
