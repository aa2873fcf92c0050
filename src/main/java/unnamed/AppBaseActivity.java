/*
 * Base activity for the app's screens that gates features on remote config, VIP status and score,
 * and opens the account center, VIP purchase page and file library. Request codes link calls to
 * callbacks: 101 sends file-library results to onFilesPicked, 103 hands the saved pendingTask to
 * TaskRunnable once storage access is granted, and 102 results get no handling. Until the app
 * reports it has started, onResume sends every screen except the welcome screen to that screen and
 * closes itself.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MenuItem;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.App;
import com.obvonor.tools.activity.BWAccountCenterActivity;
import com.obvonor.tools.activity.BWWelcomeActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.Set;

public abstract class AppBaseActivity extends BaseActivity {
    /** The job that waits for the storage permission. */
    public Runnable pendingTask;

    @Override
    public final App getApp() {
        return this.app;
    }

    @Override
    public final void openAccountCenter() {
        this.startActivity(new Intent(this, BWAccountCenterActivity.class));
        EventTracker.getInstance().track(this.app, "point_116");
    }

    public final void showPointsDialog(Integer points) {
        // The message formats points into its text; the first button runs ActivityClickListener
        // with kind 1, and the second button gets no listener.
        this.showDialog(getString(R.string.lib_plugins_wxts), getString(R.string.lib_plugins_ndjfyjbzhymjf, points), getString(R.string.lib_plugins_hqjf), new ActivityClickListener(this, 1), getString(R.string.lib_plugins_hd), null);
    }

    /**
     * True only when the app's features flag is on, a config object exists and the key holds true;
     * fastjson's getBooleanValue gives false for a missing key.
     */
    public final boolean isFeatureEnabled(String config_key) {
        App app = (App) this.app;
        JSONObject params = app.config;
        if (app.featuresEnabled && params != null)
            return params.getBooleanValue(config_key);
        return false;
    }

    /**
     * Subclass hook for file-library results: success true comes with the chosen paths, false
     * comes with null, and the default does nothing.
     */
    public void onFilesPicked(boolean success, String[] paths) {

    }

    /**
     * The raw set is copied into a String array, so a non-String element fails with
     * ArrayStoreException; request code 101 routes the result back through onActivityResult.
     */
    public final void openFileLibrary(Set extSet, int selectionType) {
        String[] exts = (String[]) extSet.toArray(new String[0]);
        String title = StorageUtils.getRootPath(this.app);
        AdFileLibraryActivity.start(this, title, exts, selectionType, 101);
    }

    /**
     * Needs a positive limit under the key and a non-VIP user, then either unlimited mode or
     * adParams.count below the limit. With limit 3, a count of 2 gives true and a count of 3 gives
     * false; a missing key gives null and so false.
     */
    public final boolean shouldShowAd(String config_key) {
        Integer limitCount = this.app.config.getInteger(config_key);
        return limitCount != null && limitCount > 0 && !isVip()
                && (((App) this.app).isUnlimited() || ((App) this.app).adParams.count < limitCount);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 101) {
            // A cancel or missing data reports failure with null paths.
            if (resultCode == Activity.RESULT_OK && data != null) {
                this.onFilesPicked(true, FileLibraryActivity.getSelectedPaths(data).toArray(new String[0]));
            } else {
                this.onFilesPicked(false, null);
            }
        } else if (requestCode == 102) {
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true for every item, known or not, so the menu event is always treated as
        // handled.
        if (item.getItemId() == R.id.action_account) {
            this.openAccountCenter();
        } else if (item.getItemId() == R.id.action_vip) {
            this.startActivity(new Intent(this, UnifyPayVipActivity.class));
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The exact-class check stops the welcome screen from redirecting to itself; finish drops
        // the current screen from the back stack.
        if (!this.app.started && !this.getClass().equals(BWWelcomeActivity.class)) {
            this.startActivity(new Intent(this, BWWelcomeActivity.class));
            this.finish();
        }
    }

    /** True while the remote config has not loaded, so config-driven jobs should not start. */
    public final boolean needsPrompt() {
        return !this.app.configLoaded;
    }

    /**
     * True when the job priced at config_key needs more score than the person has: not VIP, a
     * positive price, and no account or too little score.
     */
    public final boolean isScoreFeature(String config_key) {
        // getIntValue gives 0 for a missing key, so unpriced jobs never need score; with price 50,
        // a score of 30 gives true and a score of 50 gives false.
        int price = this.app.config.getIntValue(config_key);
        return !isVip() && price > 0 && (this.app.user == null || this.app.user.score < price);
    }

    public final void checkScore(Integer price) {
        showPointsDialog(price);
    }

    /**
     * Runs a job that reads and writes images once the storage permission is granted, asking
     * for it first when needed; the job then goes through TaskRunnable's guard (kind 0).
     */
    public final void runWithPermission(Runnable task) {
        // Android 13 and later ask for the media-images permission; older versions ask for
        // external storage write access.
        String permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            new TaskRunnable(0, this, task).run();
        } else {
            // Only one job waits at a time; a second call before the result arrives replaces it.
            this.pendingTask = task;
            ActivityCompat.requestPermissions(this, new String[]{permission}, 103);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The job is cleared before it runs so a repeated callback cannot run it twice; an empty
        // grant array counts as a refusal and shows a toast.
        if (requestCode == 103 && this.pendingTask != null) {
            Runnable task = this.pendingTask;
            this.pendingTask = null;
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                new TaskRunnable(0, this, task).run();
            } else {
                showToast(R.string.wccqx);
            }
        }
    }
}
