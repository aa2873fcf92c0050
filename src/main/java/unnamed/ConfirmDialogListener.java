/*
 * Turns an ad SDK's download-confirm request into an alert. The request's continuation is kept,
 * and OK runs it; cancel has no listener, so it only dismisses the alert and the download never
 * starts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.watermarker.R;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/** Kind 3: asks before an ad starts downloading an app, and lets it go on when confirmed. */
public final class ConfirmDialogListener implements DownloadConfirmListener, DialogInterface.OnClickListener {
    public final Context context;
    public final int kind;
    public Runnable confirmed;

    public ConfirmDialogListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onDownloadConfirm(Activity activity, String appInfoUrl, Runnable confirmed) {
        // Kept per request; a second request that arrives before the first is answered replaces
        // it, so OK then runs only the latest one.
        this.confirmed = confirmed;
        new AlertDialog.Builder(activity).setTitle(R.string.ts).setMessage(R.string.qrxzyy)
                .setPositiveButton(R.string.qd, this).setNegativeButton(R.string.qx, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        confirmed.run();
    }
}
