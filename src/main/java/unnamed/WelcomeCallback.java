/*
 * Ends the welcome screen's sign-in. Success marks the app as started and moves to the main
 * screen; failure shows the returned data as an error.
 */
package unnamed;

/** The device login of the welcome screen: kind 0 opens the main screen once signed in. */
public final class WelcomeCallback extends ResultCallback {
    public final WelcomePresenter presenter;
    public final int kind;

    public WelcomeCallback(WelcomePresenter presenter, int kind) {
        this.presenter = presenter;
        this.kind = kind;
    }

    @Override
    public void onResult(Object data, boolean success) {
        if (success) {
            presenter.context.started = true;
            presenter.activity.navigateToMain();
        } else {
            // String.valueOf shows "null" for null data instead of throwing.
            presenter.activity.showErrorDialog(String.valueOf(data));
        }
    }
}
