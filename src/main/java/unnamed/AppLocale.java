/*
 * Applies an app language chosen in the settings. On Android 13 and later, setApplicationLocales
 * hands it to LocaleManager. On older versions it records the choice in requestedLocales and
 * rewrites the configuration of the app's resources, where EMPTY restores the system's default
 * list.
 */
package unnamed;

import android.app.LocaleManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import com.obvonor.tools.App;

/**
 * The app's own languages. From Android 13 the system keeps them and recreates the screens;
 * before it they are held here and applied to the app's resources.
 */
public final class AppLocale {
    public static LocaleCompat requestedLocales;

    private AppLocale() {
    }

    public static Object getLocaleManager() {
        return App.instance.getSystemService(LocaleManager.class);
    }

    public static void setApplicationLocales(LocaleCompat locales) {
        if (SdkUtils.isAtLeastT()) {
            Object localeManager = getLocaleManager();
            // With no locale manager the choice is dropped, and requestedLocales is left
            // unchanged.
            if (localeManager != null) {
                ((LocaleManager) localeManager).setApplicationLocales(locales.wrapper.localeList);
            }
            return;
        }
        requestedLocales = locales;
        Resources resources = App.instance.getResources();
        // A copy is changed, so the current configuration object stays as it was until
        // updateConfiguration.
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocales(locales.equals(LocaleCompat.EMPTY) ? LocaleList.getDefault() : locales.wrapper.localeList);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
