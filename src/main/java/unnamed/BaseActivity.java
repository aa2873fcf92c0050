/*
 * Gives every screen a shared lifecycle: onCreate stores the App, then calls onActivityCreate and
 * then onCreateContent, which subclasses override and which usually call setContentView. That
 * override nests the layout under a loading overlay and builds the LoadingDialog that showLoading
 * and hideLoading drive. Toasts, dialogs and loading changes are all posted through runOnUi, so
 * they can be requested from any thread but appear on the UI thread. The closed flag and the two
 * button flags are the only state that the helpers and the menu read back.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obvonor.tools.App;
import com.garrolix.libs.android.plugins.ad.AdManager;
import com.obvonor.tools.watermarker.R;

/**
 * The base of every screen: builds the content through the two create hooks, wraps it in a frame
 * with a loading overlay, and offers the dialogs, toasts and UI-thread helpers the screens share.
 * The dialog and toast helpers may be called from any thread.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public App app;
    /** The layout given to setContentView, inside the frame. */
    public View contentLayout;
    /** The loading overlay over the content. */
    public View loadingView;
    public LoadingDialog loadingDialog;
    /**
     * Set in onDestroy before the superclass call, so anything that checks it during teardown
     * already sees the screen as closed.
     */
    public boolean closed;
    /**
     * Read by onPrepareOptionsMenu; both flags start true, so the buttons show until updateButtons
     * hides them.
     */
    public boolean showVipButton = true;
    public boolean showAccountButton = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (App) getApplication();
        // The hooks run in this order after app is set, so both can use app; the base versions do
        // nothing.
        onActivityCreate(savedInstanceState);
        onCreateContent(savedInstanceState);
    }

    public void onActivityCreate(Bundle savedInstanceState) {
    }

    public void onCreateContent(Bundle savedInstanceState) {
    }

    public void loadConfig() {
    }

    public void showErrorDialog(String message) {
        showAlert(getString(R.string.lib_common_ts), message, getString(R.string.lib_common_qd), null);
    }

    public App getApp() {
        return app;
    }

    public void openAccountCenter() {
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, because it becomes the root view passed to the superclass
        // below.
        FrameLayout frame = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.lib_common_activity_base, null);
        // Inflated against the frame without attaching, so the layout's parameters are resolved as
        // FrameLayout parameters.
        contentLayout = LayoutInflater.from(this).inflate(layoutResID, frame, false);
        // Index 0 puts the content first, so the frame's own children, the loading overlay among
        // them, draw above it.
        frame.addView(contentLayout, 0);
        // Exists only after setContentView(int); a screen that never calls it keeps a null
        // loadingDialog, and hideLoading allows for that.
        loadingDialog = new LoadingDialog(frame.findViewById(R.id.ll_loading), frame.findViewById(R.id.tv_loading));
        loadingView = loadingDialog.view;
        super.setContentView(frame);
    }

    /** Shows the up arrow on the action bar. */
    public void initToolbar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar up arrow turned on by initToolbar arrives as android.R.id.home and
        // behaves like the back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        closed = true;
        super.onDestroy();
    }

    /** Runs the task on the UI thread unless the screen is closing by then. */
    public void runOnUi(Runnable task) {
        runOnUiThread(new TaskRunnable(12, this, task));
    }

    /** Runs the task once the window is laid out. */
    public void runWhenReady(Runnable task) {
        // Posting to the decor view queues the task behind pending layout work; runOnUi, by
        // contrast, runs at once when it is already on the UI thread.
        getWindow().getDecorView().post(new TaskRunnable(12, this, task));
    }

    public void runTask(Runnable task) {
        runOnUi(task);
    }

    public void showToast(int resId) {
        showToast(getString(resId));
    }

    public void showToast(String message) {
        // The toast is made by DialogTask kind 1 on the UI thread, so this method may be called
        // from a worker thread.
        runOnUi(new DialogTask(this, message, 1));
    }

    public void showTip(int resId) {
        showMessage(getString(resId));
    }

    public void showMessage(String message) {
        showAlert(getString(R.string.lib_common_ts), message, getString(R.string.lib_common_qd), null);
    }

    /** A notice (kind 0) or error (kind 1) message; screens without a place for it toast it. */
    public void showMessage(int kind, String message) {
        // The kind is ignored here; a subclass with its own message area can override this method
        // to use it.
        showToast(message);
    }

    public void showLoading() {
        showLoading(R.string.lib_common_jzz);
    }

    public void showLoading(int resId) {
        showLoading(getString(resId));
    }

    public void showLoading(String message) {
        runOnUi(new TaskRunnable(13, this, message));
    }

    public void updateLoading(String message) {
        showLoading(message);
    }

    public void hideLoading() {
        // Kind 2 dismisses the overlay on the UI thread, and does nothing when setContentView(int)
        // was never called.
        runOnUi(new DialogTask(this, null, 2));
    }

    public void showAlert(String title, String message, String ok, DialogInterface.OnClickListener okListener) {
        showDialog(title, message, ok, okListener, null, null);
    }

    public void showDialog(String title, String message, String ok, DialogInterface.OnClickListener okListener,
                           String cancel, DialogInterface.OnClickListener cancelListener) {
        // The builder is assembled on the caller's thread; only show, inside DialogTask kind 0,
        // runs on the UI thread.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(ok, okListener);
        // A null cancel label gives a one-button dialog, which is how showAlert uses this method.
        if (cancel != null) {
            builder.setNegativeButton(cancel, cancelListener);
        }
        runOnUi(new DialogTask(builder, null, 0));
    }

    public void showResourceAlert(int title, int message, int ok, DialogInterface.OnClickListener okListener) {
        showAlert(getString(title), getString(message), getString(ok), okListener);
    }

    public void showConfirmDialog(int title, int message, int ok, DialogInterface.OnClickListener okListener, int cancel) {
        showConfirmDialog(title, message, ok, okListener, cancel, null);
    }

    public void showConfirmDialog(int title, int message, int ok, DialogInterface.OnClickListener okListener,
                                  int cancel, DialogInterface.OnClickListener cancelListener) {
        showDialog(getString(title), getString(message), getString(ok), okListener, getString(cancel), cancelListener);
    }

    public boolean isVip() {
        // A signed-out person, who has no user object, counts as not VIP.
        return app.user != null && app.user.vip;
    }

    /** Asks the person to sign in; the button opens the sign-in screen. */
    public void promptLogin() {
        showResourceAlert(R.string.lib_common_ts, R.string.lib_plugins_qxdlzh, R.string.lib_plugins_qdl, new LoginDialogListener(3, this));
    }

    /** A failed background step of this screen, shown as a notice. */
    public void onTaskError(int kind, String message) {
        showMessage(kind, message);
    }

    /** Shows or hides the VIP and account buttons of the action bar. */
    public void updateButtons(boolean vip, boolean account) {
        showVipButton = vip;
        showAccountButton = account;
        // Makes the system call onPrepareOptionsMenu again, which is where the two flags take
        // effect.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem vipItem = menu.findItem(R.id.action_vip);
        // The null checks let screens whose menu lacks either item use this base class unchanged.
        if (vipItem != null) {
            vipItem.setVisible(showVipButton);
        }
        MenuItem accountItem = menu.findItem(R.id.action_account);
        if (accountItem != null) {
            accountItem.setVisible(showAccountButton);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    public void showBannerAd(ViewGroup container) {
        // showAdArea and showAdView both end here, so every banner ad is loaded through AdManager.
        AdManager.getInstance().loadBanner(this, container);
    }

    public void showAdArea(ViewGroup container) {
        showBannerAd(container);
    }

    public void showAdView(ViewGroup container) {
        showBannerAd(container);
    }

    public void onFileOpened() {
    }

    public void onPreviewStarted() {
    }
}
