/*
 * Both buttons share one listener class, told apart by the send flag. Viewing goes through
 * RecordPreviewHandler, while sending needs the cached file.
 */
package unnamed;

import android.view.View;

import com.obvonor.tools.activity.BWRecordActivity;
import com.obvonor.tools.watermarker.R;

import java.io.File;

/**
 * A record row's send (share the image) and view (open it in the image viewer) buttons; a record
 * whose image is gone only says so.
 */
public final class RecordOpenListener implements View.OnClickListener {
    public final BWRecordActivity activity;
    public final RecordItem item;
    public final boolean send;

    public RecordOpenListener(BWRecordActivity activity, RecordItem item, boolean send) {
        this.activity = activity;
        this.item = item;
        this.send = send;
    }

    @Override
    public void onClick(View view) {
        // A record whose image is gone (no file, no source) shows as deleted, whatever the button.
        if (activity.adapter.isPending(item)) {
            activity.showToast(R.string.ysc);
            return;
        }
        // Viewing returns here and never reaches the cache lookup.
        if (!send) {
            new RecordPreviewHandler(activity).preview(item);
            return;
        }
        File file = RecordItemBinder.resolveCacheFile(activity, item);
        // A record that passed the pending check can still lack a cached file, and then it shows
        // the same deleted toast.
        if (file == null) {
            activity.showToast(R.string.ysc);
            return;
        }
        // The MIME type comes from the file name, so the share targets offered match the image's
        // type.
        IntentUtils.shareFile(activity, activity.getString(R.string.fs), file, FileUtils.getMimeType(file.getName()));
    }
}
