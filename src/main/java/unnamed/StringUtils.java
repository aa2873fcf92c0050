/*
 * Null-tolerant string checks, date formatting and UTF-8 encoding shared across the app. The empty
 * checks build on isEmpty and the blank checks on trim.
 */
package unnamed;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class StringUtils {
    public static final Charset DEFAULT_CHARSET = Charset.forName("UTF-8");

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Unlike isEmpty, this counts a text of only spaces such as "  " as blank, because trim strips
     * it to nothing.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().length() == 0;
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    /** True when any of the texts is empty. */
    public static boolean isAnyEmpty(String... texts) {
        // With no texts at all the loop never runs, so isAnyEmpty gives false and isAllNotEmpty
        // gives true.
        for (String text : texts) {
            if (isEmpty(text)) {
                return true;
            }
        }
        return false;
    }

    /** True when none of the texts is empty. */
    public static boolean isAllNotEmpty(String... texts) {
        return !isAnyEmpty(texts);
    }

    public static String formatDate(String pattern, Date date) {
        // A new formatter is made per call because SimpleDateFormat keeps state and must not be
        // shared between threads. The device's default locale decides the digits and names.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return formatDate("yyyy-MM-dd HH:mm:ss", date);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(DEFAULT_CHARSET);
    }
}
