/*
 * Dispatches a main-menu tap by the id of the MainMenuItem at the tapped position. Ids 1 to 3
 * start a job by opening the image library, 9998 opens the tutorial in the in-app browser, and any
 * other id shows the recommended apps dialog.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.obvonor.tools.activity.BWMainActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;

/**
 * Kind 1, a tile of the main menu: the tutorial page, the three jobs (pick images, then
 * onFilesPicked starts the job's screen) or the recommended apps.
 */
public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final BWMainActivity activity;
    public final int kind;

    public MenuItemClickListener(BWMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MainMenuItem item = (MainMenuItem) parent.getItemAtPosition(position);
        switch (item.id) {
            case 9998:
                AdWebViewActivity.start(activity, activity.app.tutorialUrl, activity.getString(R.string.xsjc));
                break;
            case 1:
            case 2:
            case 3:
                // The picked files come back later to onFilesPicked, so the chosen job must be
                // remembered before the library opens.
                activity.pendingAction = item.id;
                activity.openFileLibrary(FileUtils.IMAGE_EXTENSIONS, item.id == 3 ? 0 : 1);
                break;
            default:
                RecommendAppsDialog.show(activity, activity.app.recommendApps);
                break;
        }
    }
}
