/*
 * Turns a result from a screen into a reload of the list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

/** Reloads the list when a screen started for a result comes back with a change. */
public final class ActivityResultHandler {
    public RefreshCallback callback;

    public void dispatch(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK counts, whatever the request code. With no callback set, the result is
        // dropped.
        if (resultCode == Activity.RESULT_OK && callback != null) {
            callback.onRefresh();
        }
    }
}
