/*
 * Version helpers: the installed version name, or an empty string when it is unknown, and a
 * comparison of dotted versions that returns negative, zero or positive like compareTo.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public final class PackageUtils {
    private PackageUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info, so it is turned into an empty string to
            // match the not-found case.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part, numeric parts as numbers and others as text with case
     * ignored; a missing part counts as 0. "1.10" is after "1.9".
     */
    public static int compareVersions(String a, String b) {
        // Both arguments must be non-null; split drops trailing empty parts, so "1.2." compares
        // equal to "1.2".
        String[] left = a.trim().split("\\.");
        String[] right = b.trim().split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            String x = i < left.length ? left[i] : "0";
            String y = i < right.length ? right[i] : "0";
            // Numeric pairs compare as longs, so "10" is greater than "9"; a mixed pair such as
            // "rc" against "0" falls back to text. A digit part too long for a long makes
            // parseLong throw NumberFormatException.
            int result = x.matches("\\d+") && y.matches("\\d+")
                    ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareToIgnoreCase(y);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
