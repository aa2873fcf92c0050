/*
 * Packs one step of the remote records screen as a Runnable, so it can be posted or scheduled.
 * kind picks the step, and any kind other than 0 or 1 requests an interstitial. Steps 0 and 1 read
 * adContainer and refreshLayout from the activity, so those must be set before the step runs.
 */
package unnamed;

import com.obvonor.tools.activity.BWRecordsRemoteActivity;

/**
 * Remote-records steps: 0 fills the banner ad slot after each resume, 1 stops the pull-to-refresh
 * spinner as a load starts (the loading overlay shows instead), 2 asks for an interstitial ad.
 */
public final class LoadRecordRunnable implements Runnable {
    public final BWRecordsRemoteActivity activity;
    public final int kind;

    public LoadRecordRunnable(BWRecordsRemoteActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.showBannerAd(activity.adContainer);
                break;
            case 1:
                activity.refreshLayout.setRefreshing(false);
                break;
            default:
                com.garrolix.libs.android.plugins.ad.AdManager.getInstance().loadInterstitial(activity);
                break;
        }
    }
}
