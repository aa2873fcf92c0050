/*
 * A click handler that opens the account center of the screen it holds. The target must be an
 * AppBaseActivity.
 */
package unnamed;

import android.view.View;

/** Kind 2 opens the account center from the target screen. */
public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        ((AppBaseActivity) target).openAccountCenter();
    }
}
