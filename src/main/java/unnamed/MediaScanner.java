/*
 * Two mutable references, both null until set; nothing here reads or clears them.
 */
package unnamed;

import android.content.Context;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

/** The album picker's scan context: its screen and a context for the content resolver. */
public final class MediaScanner {
    public AlbumPickerActivity activity;
    public Context context;
}
