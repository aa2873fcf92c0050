/*
 * Wraps a platform LocaleList so that lists of app locales can be compared by value.
 * forLanguageTags maps null or empty text to the shared EMPTY instance and otherwise parses the
 * comma-separated tags. equals and hashCode both read the inner list, so two instances that hold
 * the same locales in the same order are equal.
 */
package unnamed;

import android.os.LocaleList;

/** A list of locales; EMPTY means "follow the system". */
public final class LocaleCompat {
    public static final LocaleCompat EMPTY = new LocaleCompat(new LocaleListWrapper(LocaleList.getEmptyLocaleList()));
    public final LocaleListWrapper wrapper;

    public LocaleCompat(LocaleListWrapper wrapper) {
        this.wrapper = wrapper;
    }

    /** Tags as "en-US,fr"; an empty text gives EMPTY. */
    public static LocaleCompat forLanguageTags(String tags) {
        return tags == null || tags.isEmpty() ? EMPTY : new LocaleCompat(new LocaleListWrapper(LocaleList.forLanguageTags(tags)));
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof LocaleCompat && wrapper.localeList.equals(((LocaleCompat) other).wrapper.localeList);
    }

    @Override
    public int hashCode() {
        return wrapper.localeList.hashCode();
    }
}
