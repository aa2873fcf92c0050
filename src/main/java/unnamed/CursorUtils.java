/*
 * Reads typed values from the cursor's current row, boxed so that absence can be null; the cursor
 * must already sit on a row.
 */
package unnamed;

import android.database.Cursor;

/** Column reads by name; a missing column or a null value reads as null. */
public final class CursorUtils {
    private CursorUtils() {
    }

    public static String getString(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // getColumnIndex returns -1 for an unknown column, and that is handled here before any
        // read is made.
        return index < 0 || cursor.isNull(index) ? null : cursor.getString(index);
    }

    /**
     * A caller that unboxes the result into an int throws when the result is null.
     */
    public static Integer getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getInt(index);
    }

    public static Long getLong(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 || cursor.isNull(index) ? null : cursor.getLong(index);
    }
}
