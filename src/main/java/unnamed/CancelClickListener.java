/*
 * Closes the dialog it is attached to when its button is pressed, with no other effect on any
 * state.
 */
package unnamed;

import android.content.DialogInterface;

/** Kind 0: the cancel button closes the dialog and changes nothing. */
public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public CancelClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
