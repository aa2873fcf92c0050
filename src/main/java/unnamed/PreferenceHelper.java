/*
 * Wraps one private preferences file. The typed getters read the stored text and parse it, and
 * every typed put funnels into putString.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. Every value is kept as text, so a number written with putInt reads back
 * through getString too. The last argument of the put methods asks for the write to reach the
 * disk before the call returns.
 */
public final class PreferenceHelper {
    public final SharedPreferences preferences;

    private PreferenceHelper(Context context) {
        // The application context keeps the helper from holding an activity, and the fixed file
        // name means every helper sees the same stored values.
        preferences = context.getApplicationContext().getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    /**
     * Builds a new helper on each call; the state lives in the preferences file, not in the
     * helper.
     */
    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public String getString(String key) {
        // null means the key was never written.
        return preferences.getString(key, null);
    }

    public boolean getBoolean(String key, Boolean defaultValue) {
        String value = getString(key);
        // Boolean.parseBoolean gives true only for "true" in any letter case, so any other stored
        // text reads as false.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }

    public long getLong(String key, long defaultValue) {
        String value = getString(key);
        // Text that is not a whole number, or that exceeds the long range, throws
        // NumberFormatException. A value from putInt reads back: 42 is stored as "42" and returns
        // 42L.
        return value == null ? defaultValue : Long.parseLong(value);
    }

    public void putString(String key, String value, boolean now) {
        SharedPreferences.Editor editor = preferences.edit().putString(key, value);
        if (now) {
            // commit writes synchronously on this thread; its success result is not checked.
            editor.commit();
        } else {
            // apply updates the in-memory values at once and writes them to disk later.
            editor.apply();
        }
    }

    public void putInt(String key, int value, boolean now) {
        putString(key, String.valueOf(value), now);
    }

    public void putLong(String key, long value, boolean now) {
        putString(key, String.valueOf(value), now);
    }

    public void put(String key, Object value, boolean now) {
        // String.valueOf stores Boolean.TRUE as "true", which getBoolean reads back as true; a
        // null value is stored as the text "null".
        putString(key, String.valueOf(value), now);
    }
}
