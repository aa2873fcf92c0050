/*
 * Closes the BWWelcomeActivity it was built with whenever the dialog is clicked. Neither the
 * stored kind nor the clicked button is consulted, so every button leads to finish().
 */
package unnamed;

import android.content.DialogInterface;

import com.obvonor.tools.activity.BWWelcomeActivity;

/** The button of the welcome screen's fatal-error dialog: kind 0 closes the screen. */
public final class ErrorDialogListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final BWWelcomeActivity activity;

    public ErrorDialogListener(int kind, BWWelcomeActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishing here leaves the welcome screen for good, so a dialog using this listener never
        // offers a way to stay.
        activity.finish();
    }
}
