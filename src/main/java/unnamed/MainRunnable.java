/*
 * Carries one main-screen step as a Runnable, chosen by kind; any kind other than 3, 4 or 5 does
 * the toolbar and account refresh. Kind 5 does blocking network work, so it must run off the UI
 * thread and hands the refresh back through runOnUi.
 */
package unnamed;

import com.obvonor.tools.activity.BWMainActivity;

/**
 * Main-screen steps: 3 sets up the banner pager and starts its auto scroll, 4 is the next step
 * of that scroll, 5 loads the products on sale in the background and then runs 6, which
 * rebuilds the toolbar buttons.
 */
public final class MainRunnable implements Runnable {
    public final BWMainActivity activity;
    public final int kind;

    public MainRunnable(BWMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 3:
                // The banners come from the "banners" JSON array of the app config, which must
                // already be loaded when this runs.
                activity.bannerAdapter = new BannerAdapter(activity, activity.app.config.getJSONArray("banners"));
                activity.bannerPager.setAdapter(activity.bannerAdapter);
                activity.scheduleBannerScroll();
                break;
            case 4:
                // Rescheduling stops once the activity is finishing, which ends the auto-scroll
                // loop.
                if (!activity.isFinishing()) {
                    activity.scheduleBannerScroll();
                }
                break;
            case 5:
                // run performs the request on this thread, and the null callback means that only
                // the stored product list is updated.
                PayService.getInstance().goodsRequest(activity.app, null).run();
                activity.runOnUi(new MainRunnable(activity, 6));
                break;
            default:
                activity.invalidateOptionsMenu();
                activity.refreshAccountViews();
                break;
        }
    }
}
