/*
 * Turns a click on the main screen into a call on the activity, with kind choosing the action:
 * kind 7 casts the argument to a String and shows it in an alert, and any other kind casts it to a
 * MenuItem and hands it to onOptionsItemSelected.
 */
package unnamed;

import android.view.MenuItem;
import android.view.View;

import com.obvonor.tools.activity.BWMainActivity;
import com.obvonor.tools.watermarker.R;

/**
 * Clicks on the main screen: 7 shows the whole announcement (the argument) in a dialog, 8 hands
 * a toolbar action view's click to onOptionsItemSelected with its menu item (the argument).
 */
public final class IndexedClickListener implements View.OnClickListener {
    public final int kind;
    public final BWMainActivity activity;
    public final Object argument;

    public IndexedClickListener(int kind, BWMainActivity activity, Object argument) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        if (kind == 7) {
            activity.showAlert(activity.getString(R.string.gg), (String) argument, activity.getString(R.string.qd), null);
        } else {
            // The argument must be a MenuItem on this path, or the cast throws ClassCastException.
            activity.onOptionsItemSelected((MenuItem) argument);
        }
    }
}
