/*
 * Carries one UI action posted by BaseActivity, and the kind sets the target's type: a dialog
 * builder for 0, the activity for the others.
 */
package unnamed;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * The UI-thread half of BaseActivity's dialog helpers, chosen by kind: 0 shows the dialog that
 * target builds, 1 toasts message on target, 2 hides target's loading overlay.
 */
public final class DialogTask implements Runnable {
    public final Object target;
    public final String message;
    public final int kind;

    public DialogTask(Object target, String message, int kind) {
        this.target = target;
        this.message = message;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((AlertDialog.Builder) target).show();
                break;
            case 1:
                Toast.makeText((BaseActivity) target, message, Toast.LENGTH_SHORT).show();
                break;
            // Kind 2 and any unlisted kind hide the loading overlay; a screen without one, which
            // never called setContentView(int), is skipped.
            default: {
                LoadingDialog loadingDialog = ((BaseActivity) target).loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                break;
            }
        }
    }
}
