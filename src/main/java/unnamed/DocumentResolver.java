/*
 * Looks up a document's display name through the content resolver and pairs it with the uri in a
 * MultiCallback.
 */
package unnamed;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

/** Resolves a document uri to the pair (uri, display name). */
public final class DocumentResolver {
    private DocumentResolver() {
    }

    /** The pair for a readable document, or null when the uri no longer resolves. */
    public static MultiCallback resolve(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // Column 0 is DISPLAY_NAME, the only column asked for, and only the first row is
                // read.
                return new MultiCallback(0, uri, cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
