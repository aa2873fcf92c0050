/*
 * Carries an error from background work to a BaseActivity and, when run, calls the activity's
 * onTaskError with the stored kind and message.
 */
package unnamed;

/** Shows an error of a background step on its screen, as a notice of the given kind. */
public final class ErrorMessageRunnable implements Runnable {
    public final BaseActivity activity;
    public final String message;
    public final int code;
    public final int kind;

    public ErrorMessageRunnable(BaseActivity activity, String message, int code, int kind) {
        this.activity = activity;
        this.message = message;
        this.code = code;
        this.kind = kind;
    }

    @Override
    public void run() {
        // The message is handed on exactly as stored, so a null message reaches onTaskError as
        // null; code is not passed on.
        activity.onTaskError(kind, message);
    }
}
