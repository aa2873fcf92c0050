/*
 * Hands a finished list to the album picker by replacing one of its fields: kind 0 sets
 * shownItems, and any other kind sets folders.
 */
package unnamed;

import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;

import java.util.List;

/** The album picker's lists: 0 the items of a search, 1 the folders of a scan. */
public final class AlbumTask implements Runnable {
    public final AlbumPickerActivity activity;
    public final List list;
    public final int kind;

    public AlbumTask(AlbumPickerActivity activity, List list, int kind) {
        this.activity = activity;
        this.list = list;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            // The list is stored as given, not copied.
            activity.shownItems = list;
        } else {
            activity.folders = list;
        }
    }
}
