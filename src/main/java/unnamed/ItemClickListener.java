/*
 * Handles taps on the remote records list by the tapped row's viewType: type 3 asks the activity
 * for the next page, type 0 opens an action list handled by a RemoteRecordsHelper bound to that
 * record, and any other type does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.activity.BWRecordsRemoteActivity;
import com.obvonor.tools.watermarker.R;

/**
 * Kind 2, a row of the remote records: a task offers its actions, the "load more" row loads the
 * next page.
 */
public final class ItemClickListener implements AdapterView.OnItemClickListener {
    public final BWRecordsRemoteActivity activity;
    public final int kind;

    public ItemClickListener(BWRecordsRemoteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's adapter must hold RecordItem objects, or this cast throws.
        RecordItem item = (RecordItem) parent.getItemAtPosition(position);
        if (item.viewType == 3) {
            activity.loadRecords();
        } else if (item.viewType == 0) {
            new AlertDialog.Builder(activity).setItems(R.array.remote_record_actions, new RemoteRecordsHelper(activity, item))
                    .setNegativeButton(R.string.qx, null).show();
        }
    }
}
