/*
 * Acts as the positive button of the review prompt. It sends the person to the store, marks the
 * review as done and reports success to the callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.obvonor.tools.App;
import com.obvonor.tools.activity.BWMainActivity;

/** "Rate it": opens the app's store page and records this month's review under reviewedKey. */
public final class ReviewDialogListener implements DialogInterface.OnClickListener {
    public final App app;
    public final PreferenceHelper preferences;
    public final String reviewedKey;
    public final BWMainActivity activity;
    public final SimpleCallback callback;

    public ReviewDialogListener(App app, PreferenceHelper preferences, String reviewedKey, BWMainActivity activity, SimpleCallback callback) {
        this.app = app;
        this.preferences = preferences;
        this.reviewedKey = reviewedKey;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        IntentUtils.openMarket(activity, app.getPackageName());
        // The flag is committed to disk before the call returns; put stores it as the text "true",
        // which getBoolean reads back as true.
        preferences.put(reviewedKey, Boolean.TRUE, true);
        // With a SimpleCallback of kind 11, success is tracked as the app_review event.
        callback.onResult(null, true);
    }
}
