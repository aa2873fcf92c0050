/*
 * Closes the crop screen with a result code that tells its caller whether the crop was saved.
 */
package unnamed;

import android.app.Activity;

import com.garrolix.libs.android.common.imagepicker.activity.CropImageActivity;

/** Kind 2 ends the crop screen with the result of saving the cropped image. */
public final class CropResultAction implements Runnable {
    public final int kind;
    public final CropImageActivity activity;
    public final boolean saved;

    public CropResultAction(int kind, CropImageActivity activity, boolean saved) {
        this.kind = kind;
        this.activity = activity;
        this.saved = saved;
    }

    @Override
    public void run() {
        // true gives RESULT_OK and false gives RESULT_CANCELED, so a failed save looks to the
        // caller like a cancelled crop.
        activity.setResult(saved ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }
}
