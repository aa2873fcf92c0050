/*
 * One class serves both as a row button listener and as the delete confirmation's listener. A row
 * click with action 4 builds a second instance with action 5 and hands it to the confirm dialog.
 * That dialog's button then runs the dialog onClick, which deletes the database row and the file,
 * then starts a reload task.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.obvonor.tools.activity.BWRecordActivity;
import com.obvonor.tools.activity.BWWatermarkActivity;
import com.obvonor.tools.watermarker.R;

import java.io.File;

/**
 * The actions of a local record row: 0 copies the image to the album, 1 watermarks it again,
 * 2 opens it for dewatermarking, 3 views it, 4 asks to delete it, and 5 (the confirm button)
 * deletes the record and its image. Of a record whose image is gone, only delete acts; the others
 * say it is deleted.
 */
public final class RecordActionListener implements View.OnClickListener, DialogInterface.OnClickListener {
    public final RecordItemBinder binder;
    public final RecordItem item;
    public final int action;

    public RecordActionListener(RecordItemBinder binder, RecordItem item, int action) {
        this.binder = binder;
        this.item = item;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        BWRecordActivity activity = binder.activity;
        // Actions 0 to 3 need the image, so a pending record stops here with the deleted toast.
        // Action 4 passes, so a broken record can still be deleted.
        if (action < 4 && binder.isPending(item)) {
            activity.showToast(R.string.ysc);
            return;
        }
        switch (action) {
            case 0: {
                File file = RecordItemBinder.resolveCacheFile(activity, item);
                // A missing cache file counts as a failed save, so the person sees the failure
                // toast rather than nothing.
                boolean saved = file != null && IntentUtils.saveToAlbum(activity.app, file);
                activity.showToast(saved ? R.string.ybcdxc : R.string.bcsb);
                break;
            }
            case 1: {
                File file = RecordItemBinder.resolveCacheFile(activity, item);
                // Without a cache file nothing happens and no toast shows.
                if (file != null) {
                    Intent intent = new Intent(activity, BWWatermarkActivity.class);
                    // KWT 1 is the type that PickedFilesTask sends for its mode 0, the text
                    // watermark, here with this one image as the whole list.
                    intent.putExtra("KWT", 1);
                    intent.putExtra("KSFPS", new String[]{file.getAbsolutePath()});
                    activity.startActivity(intent);
                }
                break;
            }
            case 2:
                binder.openDewatermark(item);
                break;
            case 3:
                new RecordPreviewHandler(activity).preview(item);
                break;
            // Action 4, or any higher value, lands here and asks for confirmation first.
            default:
                activity.showConfirmDialog(R.string.ts, R.string.qdscjl, R.string.qd, new RecordActionListener(binder, item, 5), R.string.qx);
                break;
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BWRecordActivity activity = binder.activity;
        // The history row is deleted first, then the output file; the file delete's result is not
        // checked.
        new HistoryDao(activity.app.database).delete(item.id);
        if (item.file != null) {
            item.file.delete();
        }
        activity.showLoading();
        // With the loading state already showing, TaskRunnable2 kind 20 runs on the screen's
        // presenter through TaskExecutor.
        TaskExecutor.execute(new TaskRunnable2(20, activity.presenter));
    }
}
