/*
 * Wraps a record preview in a loading state and a posted task.
 */
package unnamed;

/** Opens a record's image for viewing: the work is TaskRunnable kind 23 on this handler. */
public final class RecordPreviewHandler {
    public final AppBaseActivity activity;

    public RecordPreviewHandler(AppBaseActivity activity) {
        this.activity = activity;
    }

    public void preview(RecordItem item) {
        // Loading is shown first, so it is already up when task 23 runs through runOnUi.
        activity.showLoading();
        activity.runOnUi(new TaskRunnable(23, this, item));
    }
}
