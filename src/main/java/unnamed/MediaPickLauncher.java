/*
 * Starts the system photo picker, with the result delivered to the activity's onActivityResult
 * under requestCode.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

/** Opens the system photo picker (Android 13 and later) for a result. */
public final class MediaPickLauncher {
    public final Activity activity;
    public final int requestCode;

    public MediaPickLauncher(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public void launch(PickMediaRequest request) {
        Intent intent = new Intent(MediaStore.ACTION_PICK_IMAGES);
        // Without this extra the picker allows only a single item, so it is added only when more
        // than one item is wanted.
        if (request.maxItems > 1) {
            intent.putExtra(MediaStore.EXTRA_PICK_IMAGES_MAX, request.maxItems);
        }
        activity.startActivityForResult(intent, requestCode);
    }
}
