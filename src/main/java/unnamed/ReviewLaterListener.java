/*
 * Acts as the dismiss button of the review prompt and reports only a false result.
 */
package unnamed;

import android.content.DialogInterface;

import com.obvonor.tools.activity.BWMainActivity;

/** "Later": records nothing, so the prompt comes back on a later visit. */
public final class ReviewLaterListener implements DialogInterface.OnClickListener {
    public final BWMainActivity activity;
    public final PreferenceHelper preferences;
    public final SimpleCallback callback;

    public ReviewLaterListener(BWMainActivity activity, PreferenceHelper preferences, SimpleCallback callback) {
        this.activity = activity;
        this.preferences = preferences;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // No preference is written; with a SimpleCallback of kind 11 this tracks app_review_later.
        callback.onResult(null, false);
    }
}
