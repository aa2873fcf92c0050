/*
 * Empties the cache folder by deleting each entry depth first, then ends the loading state and
 * confirms with a toast. delete is static and recursive, and it needs no activity state.
 */
package unnamed;

import com.obvonor.tools.activity.BWOtherSettingActivity;
import com.obvonor.tools.watermarker.R;

import java.io.File;

/** Kind 2, in the background: empties the app's cache folder. */
public final class SettingTask implements Runnable {
    public final BWOtherSettingActivity activity;
    public final int kind;

    public SettingTask(BWOtherSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        // listFiles returns null when the folder cannot be read, and then nothing is deleted; the
        // cache folder itself always stays.
        File[] files = activity.getCacheDir().listFiles();
        if (files != null) {
            for (File file : files) {
                delete(file);
            }
        }
        activity.hideLoading();
        activity.showToast(R.string.hcyqk);
    }

    public static void delete(File file) {
        File[] children = file.listFiles();
        // A plain file gives null from listFiles, which ends the recursion.
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Children go first because File.delete fails on a folder that is not empty; the result is
        // not checked.
        file.delete();
    }
}
