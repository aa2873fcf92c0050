/*
 * Pairs a language tag, passed to LocaleCompat.forLanguageTags, with the name shown for it.
 */
package unnamed;

/** A language the app can show, by its BCP 47 tag; an empty code follows the system. */
public final class LanguageItem {
    public final String code;
    public final String name;

    public LanguageItem(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
