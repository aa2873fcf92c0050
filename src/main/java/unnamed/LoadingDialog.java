/*
 * Toggles an overlay view between VISIBLE and GONE. show and dismiss leave messageView untouched,
 * so callers set its text themselves.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/** The loading overlay of a screen: a view over the content with a message. */
public final class LoadingDialog {
    public final View view;
    public final TextView messageView;

    public LoadingDialog(View view, TextView messageView) {
        this.view = view;
        this.messageView = messageView;
    }

    public void show() {
        view.setVisibility(View.VISIBLE);
    }

    public void dismiss() {
        view.setVisibility(View.GONE);
    }
}
