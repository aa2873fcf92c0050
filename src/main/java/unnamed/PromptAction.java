/*
 * Handles a dialog button by sending the person back to the welcome screen, where the loading
 * starts over.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.obvonor.tools.activity.BWWelcomeActivity;

/** Kind 0, "load again": the welcome screen loads the config again and returns to the main screen. */
public final class PromptAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final AppBaseActivity activity;
    public final Runnable task;

    public PromptAction(int kind, AppBaseActivity activity, Runnable task) {
        this.kind = kind;
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The same intent is started whichever button was pressed, and the current activity is not
        // finished here.
        activity.startActivity(new Intent(activity, BWWelcomeActivity.class));
    }
}
