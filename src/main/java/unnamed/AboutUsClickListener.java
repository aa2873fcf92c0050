/*
 * Opens the about page's legal links in the in-app web screen, recording a tracking event for each
 * one before opening it.
 */
package unnamed;

import android.view.View;

import com.obvonor.tools.activity.BWAboutUsActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;

/** The links of the about page: 0 the terms of service, 1 the privacy policy. */
public final class AboutUsClickListener implements View.OnClickListener {
    public final BWAboutUsActivity activity;
    public final int kind;

    public AboutUsClickListener(BWAboutUsActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // Any kind other than 0 opens the privacy policy.
        if (kind == 0) {
            EventTracker.getInstance().track(activity, "point_160");
            // The url follows the server chosen by App.getServerUrl.
            AdWebViewActivity.start(activity, activity.app.getTermsUrl(), activity.getString(R.string.fwtk));
        } else {
            EventTracker.getInstance().track(activity, "point_159");
            AdWebViewActivity.start(activity, activity.app.getPrivacyUrl(), activity.getString(R.string.zcyhxy));
        }
    }
}
