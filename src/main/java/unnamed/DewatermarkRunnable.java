/*
 * Fills the dewatermark screen's ad container with a banner ad, through the shared helper, each
 * time it is run.
 */
package unnamed;

import com.obvonor.tools.activity.BWDewatermarkActivity;

/** Kind 0, after each resume: the banner ad slot. */
public final class DewatermarkRunnable implements Runnable {
    public final BWDewatermarkActivity activity;
    public final int kind;

    public DewatermarkRunnable(BWDewatermarkActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        activity.showBannerAd(activity.adContainer);
    }
}
