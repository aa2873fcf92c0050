/*
 * Receives the outcome of ReviewClient's flow and passes it on to the callback.
 */
package unnamed;

import java.util.Date;

/** The end of the in-app review flow: a review given this month stops the prompts until next month. */
public final class ReviewListener {
    public final PreferenceHelper preferences;
    public final SimpleCallback callback;

    public ReviewListener(PreferenceHelper preferences, SimpleCallback callback) {
        this.preferences = preferences;
        this.callback = callback;
    }

    public void onReviewFlowFinished(boolean reviewed) {
        if (reviewed) {
            // The key ends in the year and month as yyyyMM, so each month has its own flag and a
            // new month starts without one; the write is committed at once.
            preferences.put("PLG_HAS_APP_REVIEWD_" + StringUtils.formatDate("yyyyMM", new Date()), Boolean.TRUE, true);
        }
        callback.onResult(null, reviewed);
    }
}
