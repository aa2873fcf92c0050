/*
 * Starts the VIP payment screen from the dialog button it is attached to; the alert's button
 * closes the dialog itself, and the current screen stays open.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

/** Kind 2, "become a member": opens the VIP page. */
public final class DialogActionListener implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final int kind;

    public DialogActionListener(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, UnifyPayVipActivity.class));
    }
}
