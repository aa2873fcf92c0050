/*
 * Wraps the showing of a snackbar in a Runnable, so it can be posted to run later.
 */
package unnamed;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

/** Kind 0 shows a long snackbar with one action on the anchor view. */
public final class SnackbarTask implements Runnable {
    public final BaseActivity activity;
    public final View anchor;
    public final String text;
    public final String actionText;
    public final View.OnClickListener action;
    public final int kind;

    public SnackbarTask(BaseActivity activity, View anchor, String text, String actionText, View.OnClickListener action, int kind) {
        this.activity = activity;
        this.anchor = anchor;
        this.text = text;
        this.actionText = actionText;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Snackbar.make walks up the view tree from the anchor to find a parent to show in.
        // LENGTH_LONG keeps the bar up for the long duration, and tapping the action runs the
        // given listener.
        Snackbar.make(anchor, text, Snackbar.LENGTH_LONG).setAction(actionText, action).show();
    }
}
