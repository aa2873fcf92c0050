/*
 * Sends debug lines to Log under the class's simple name; a logger for AccountService logs with
 * the tag AccountService.
 */
package unnamed;

import android.util.Log;

/** A tagged logger for the plugin classes. */
public final class AppLogger {
    public final String tag;

    public AppLogger(String tag) {
        this.tag = tag;
    }

    public static AppLogger getLogger(Class<?> type) {
        return new AppLogger(type.getSimpleName());
    }

    public void debug(String message) {
        Log.d(tag, message);
    }
}
