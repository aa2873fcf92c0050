/*
 * Wraps one of two welcome-screen actions as a Runnable so it can be handed to code that runs it
 * later.
 */
package unnamed;

import com.obvonor.tools.activity.BWWelcomeActivity;

/** Steps of the welcome screen: 0 starts the launch flow, 1 tracks the launch. */
public final class WelcomeTask implements Runnable {
    public final BWWelcomeActivity activity;
    public final int kind;

    public WelcomeTask(BWWelcomeActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                activity.requestStoragePermissions();
                break;
            // Every kind other than 0 sends the tracking event, not only kind 1.
            default:
                EventTracker.getInstance().track(activity.app, "point_101");
                break;
        }
    }
}
