/*
 * Runs one deferred step, chosen by kind, on the screen or presenter it holds.
 */
package unnamed;

import com.obvonor.tools.activity.BWRecordActivity;

/**
 * Deferred screen steps: 10 fills the banner and list-footer ad slots of the records screen,
 * 12 lets the welcome screen load the config once the permission step is done.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public ActionRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (kind) {
            case 10: {
                BWRecordActivity activity = (BWRecordActivity) target;
                // The banner slot is filled before the footer ad.
                activity.showBannerAd(activity.adContainer);
                activity.showAdView(activity.footerLayout);
                break;
            }
            // Every kind other than 10 is taken as the welcome step, so the target must then be a
            // WelcomePresenter.
            default:
                ((WelcomePresenter) target).activity.loadConfig();
                break;
        }
    }
}
