/*
 * Applies the language chosen in a dialog list: the tapped index picks a LanguageItem from
 * options, and its code becomes the app locales through LocaleCompat, so an empty code goes back
 * to the system language.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.List;

/** Kind 0, the language list: makes the chosen language the app's. */
public final class ItemChoiceListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final List options;

    public ItemChoiceListener(int kind, List options) {
        this.kind = kind;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LanguageItem item = (LanguageItem) options.get(which);
        AppLocale.setApplicationLocales(LocaleCompat.forLanguageTags(item.code));
        dialog.dismiss();
    }
}
