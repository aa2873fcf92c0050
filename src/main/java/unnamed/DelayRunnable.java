/*
 * Runs a deferred step on the other-settings screen, chosen by kind; any kind other than 0 fills
 * the ad slot, so a stray kind shows an ad rather than refreshing.
 */
package unnamed;

import com.obvonor.tools.activity.BWOtherSettingActivity;

/** Delayed steps of the other settings: 0 shows the settings again, 1 fills the banner ad slot. */
public final class DelayRunnable implements Runnable {
    public final BWOtherSettingActivity activity;
    public final int kind;

    public DelayRunnable(BWOtherSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            activity.refreshSettings();
        } else {
            activity.showBannerAd(activity.adContainer);
        }
    }
}
