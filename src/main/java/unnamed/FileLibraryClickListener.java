/*
 * Answers the choice list of the import dialog. Item 0 starts the system gallery picker for images
 * with multiple selection; any other item runs FileLibraryTask step 9. Both ways are meant to end
 * in the activity's result for request 102.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

/**
 * Kind 2, the import choice of R.array.lib_common_pick_album_items: 0 the system gallery,
 * 1 the system's document picker (FileLibraryTask step 9); both answer to request 102.
 */
public final class FileLibraryClickListener implements DialogInterface.OnClickListener {
    public final FileLibraryActivity activity;
    public final int kind;

    public FileLibraryClickListener(FileLibraryActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            // Asks the gallery to allow picking several images at once; a gallery may still return
            // a single one.
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            IntentUtils.startForResult(activity, intent, 102);
        } else {
            // The task is run synchronously on the thread delivering the click, not queued.
            new FileLibraryTask(activity, 9).run();
        }
    }
}
