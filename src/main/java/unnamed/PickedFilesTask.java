/*
 * Turns a set of picked image paths into an intent for the matching job screen and starts it from
 * the main activity. Because it is a Runnable, the caller decides when and on which thread the
 * screen opens.
 */
package unnamed;

import android.content.Intent;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.activity.BWMainActivity;
import com.obvonor.tools.activity.BWWatermarkActivity;

/**
 * Starts a job's screen on the picked images: 0 the text watermark, 1 the image watermark, 2 the
 * dewatermark of the first image.
 */
public final class PickedFilesTask implements Runnable {
    public final BWMainActivity activity;
    public final String[] paths;
    public final int mode;

    public PickedFilesTask(BWMainActivity activity, String[] paths, int mode) {
        this.activity = activity;
        this.paths = paths;
        this.mode = mode;
    }

    @Override
    public void run() {
        Intent intent;
        if (mode == 2) {
            intent = new Intent(activity, BWDewatermarkActivity.class);
            // Only the first path is passed, so mode 2 needs at least one path; an empty array
            // throws here.
            intent.putExtra("KSFP", paths[0]);
        } else {
            intent = new Intent(activity, BWWatermarkActivity.class);
            // The watermark screen's type is mode plus one: mode 0 sends KWT 1 and mode 1 sends
            // KWT 2. Every mode except 2 takes this branch.
            intent.putExtra("KWT", mode + 1);
            intent.putExtra("KSFPS", paths);
        }
        activity.startActivity(intent);
    }
}
