/*
 * A dialog button handler that starts UnifyPayVipActivity from the screen it holds.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

/** Kind 1, "get points": opens the page where score and VIP are sold. */
public final class ActivityClickListener implements DialogInterface.OnClickListener {
    public final AppBaseActivity activity;
    public final int kind;

    public ActivityClickListener(AppBaseActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same page opens whichever dialog button was pressed.
        activity.startActivity(new Intent(activity, UnifyPayVipActivity.class));
    }
}
