/*
 * Dialog button handler that passes the activity to PluginManager's startLogin; it reads neither
 * the button pressed nor kind, so any button given this listener starts sign-in.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/** Kind 3, "sign in": opens the sign-in screen. */
public final class LoginDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;

    public LoginDialogListener(int kind, Activity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PluginManager.getInstance().startLogin(activity);
    }
}
