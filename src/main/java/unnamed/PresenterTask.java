/*
 * Carries a step kind and its target so that the step can be queued and run later.
 */
package unnamed;

/** Presenter steps posted to the UI thread: 13 turns on crash reports. */
public final class PresenterTask implements Runnable {
    public final int kind;
    public final Object target;

    public PresenterTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        // Every kind other than 13 does nothing when it runs.
        if (kind == 13) {
            EventTracker.getInstance().enableCrashReports();
        }
    }
}
