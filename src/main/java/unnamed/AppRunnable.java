/*
 * Runs app-wide work chosen by kind; only kind 2 does anything.
 */
package unnamed;

import com.obvonor.tools.App;

/**
 * App-level work. Kind 2 counts the launch: the first launch time (pref_istt) and the number of
 * launches (pref_lacc) that the soft upgrade prompt of the config reads.
 */
public final class AppRunnable implements Runnable {
    public final App app;
    public final int kind;

    public AppRunnable(App app, int kind) {
        this.app = app;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 2) {
            PreferenceHelper preferences = PreferenceHelper.getInstance(app);
            // The first launch time is written only when none is read back.
            if (preferences.getString("pref_istt") == null) {
                preferences.putLong("pref_istt", System.currentTimeMillis(), true);
            }
            // The count starts from 0 when absent, so the first launch stores 1.
            preferences.putLong("pref_lacc", preferences.getLong("pref_lacc", 0L) + 1, true);
        }
    }
}
