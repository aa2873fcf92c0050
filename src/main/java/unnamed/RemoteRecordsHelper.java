/*
 * Holds one dialog listener per task. Delete goes straight to RecordAction. Every other choice
 * first downloads the task's first output through FileJob, then hands the file to a
 * FileActionListener that keeps the chosen index.
 */
package unnamed;

import android.content.DialogInterface;

import com.obvonor.tools.App;
import com.obvonor.tools.activity.BWRecordsRemoteActivity;
import com.obvonor.tools.watermarker.R;

import java.io.File;

/**
 * The actions of one remote task, in the order of R.array.remote_record_actions: 0 open, 1 show
 * where it is saved, 2 save to the album, 3 watermark, 4 dewatermark (each on the downloaded
 * output), 5 delete the task.
 */
public final class RemoteRecordsHelper implements DialogInterface.OnClickListener {
    public final BWRecordsRemoteActivity activity;
    public final App context;
    public final RecordItem item;

    public RemoteRecordsHelper(BWRecordsRemoteActivity activity, RecordItem item) {
        this.activity = activity;
        this.context = activity.app;
        this.item = item;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Delete needs no local file, so it skips the download.
        if (which == 5) {
            new RecordAction(activity, activity).delete(item.id);
        } else {
            download(new FileActionListener(this, which));
        }
    }

    /** Nothing to do without a downloaded file. */
    public boolean shouldSkip(File file) {
        // A null or missing file shows the download failure toast and tells the caller to stop.
        if (file == null || !file.exists()) {
            activity.showToast(R.string.xzsb);
            return true;
        }
        return false;
    }

    /** Only images can be watermarked or dewatermarked. */
    public boolean shouldSkipEdit(File file) {
        // The extension from FileUtils.getExtension must be in FileUtils.IMAGE_EXTENSIONS; true
        // means skip the edit.
        return !FileUtils.IMAGE_EXTENSIONS.contains(FileUtils.getExtension(file.getName()));
    }

    /** Downloads the task's first output into the app's folder, then hands it on, null when that failed. */
    public void download(FileCallback callback) {
        // A task without outputs has nothing to fetch and fails at once, with the same toast as a
        // failed download.
        if (item.outputs == null || item.outputs.isEmpty()) {
            activity.showToast(R.string.xzsb);
            return;
        }
        MediaOutput output = (MediaOutput) item.outputs.get(0);
        // The file keeps the last name of the output path under the app's root folder: output path
        // "a/b/result.png" gives root/result.png. Two tasks whose outputs share a name therefore
        // use the same target.
        File target = new File(StorageUtils.getRootPath(context), new File(output.path).getName());
        activity.showLoading(R.string.lib_common_jzz);
        // FileJob kind 2 runs through TaskExecutor with the url and the target, and the callback
        // then receives the file.
        TaskExecutor.execute(new FileJob(this, target, 2, output.url, callback));
    }
}
