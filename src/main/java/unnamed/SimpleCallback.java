/*
 * Maps a finished flow to an analytics event, chosen by kind.
 */
package unnamed;

import com.obvonor.tools.App;

/** A completion that is only tracked: kind 11 is the end of a review prompt. */
public final class SimpleCallback extends ResultCallback {
    public final int kind;

    public SimpleCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object data, boolean success) {
        // Only kind 11 tracks: success picks app_review and failure app_review_later, while other
        // kinds do nothing.
        if (kind == 11) {
            EventTracker.getInstance().track(App.instance, success ? "app_review" : "app_review_later");
        }
    }
}
