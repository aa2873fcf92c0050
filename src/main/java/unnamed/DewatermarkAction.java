/*
 * Opens the remote records screen from the dewatermark screen when the snackbar action is tapped;
 * each tap starts a new screen, and the dewatermark screen stays open underneath.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.activity.BWRecordsRemoteActivity;

/** Kind 2, the task-created snackbar's action: opens the remote records, where the task shows. */
public final class DewatermarkAction implements View.OnClickListener {
    public final BWDewatermarkActivity activity;
    public final int kind;

    public DewatermarkAction(BWDewatermarkActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, BWRecordsRemoteActivity.class));
    }
}
