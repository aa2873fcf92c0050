/*
 * Acts on a dialog button by kind: a few kinds finish the target screen, and the rest only let the
 * dialog close itself. Both constructors store the same two values, with the arguments in either
 * order.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * The button of an information dialog. Kinds 1 (leaving the welcome screen without upgrading,
 * or a watermark batch that all succeeded), 10 and 11 (registered, password reset: back to
 * sign-in) close the target screen; the others only close the dialog.
 */
public final class DialogAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object target;

    public DialogAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DialogAction(Object target, int kind) {
        this(kind, target);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            // For kinds 1, 10 and 11 the target must be an Activity, or the cast throws.
            case 1:
            case 10:
            case 11:
                ((Activity) target).finish();
                break;
            default:
                break;
        }
    }
}
