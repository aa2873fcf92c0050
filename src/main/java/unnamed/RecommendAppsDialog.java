/*
 * show turns the app list into labels and opens a list dialog. The dialog's click listener is a
 * new instance that holds the same list, so a tap maps the item index back to its app.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.watermarker.R;

import java.util.List;

/** The recommended apps of the config as a list; a tap opens the app's page or store entry. */
public final class RecommendAppsDialog implements DialogInterface.OnClickListener {
    public final Activity activity;
    public final List apps;

    public RecommendAppsDialog(Activity activity, List apps) {
        this.activity = activity;
        this.apps = apps;
    }

    public static void show(Activity activity, List apps) {
        // Labels are built in list order, so index which in onClick names the same app.
        String[] names = new String[apps.size()];
        for (int i = 0; i < names.length; i++) {
            RecommendApp app = (RecommendApp) apps.get(i);
            // A desc gives "name - desc", for example "Scan - Fast scans"; an empty desc shows the
            // name alone.
            names[i] = StringUtils.isEmpty(app.desc) ? app.name : app.name + " - " + app.desc;
        }
        // The cancel button has no listener and only closes the dialog.
        new AlertDialog.Builder(activity).setTitle(R.string.gdgn).setItems(names, new RecommendAppsDialog(activity, apps))
                .setNegativeButton(R.string.qx, null).show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RecommendApp app = (RecommendApp) apps.get(which);
        // A url wins over the store entry; the package name is used only when the url is empty.
        if (StringUtils.isNotEmpty(app.url)) {
            IntentUtils.openUri(activity, Uri.parse(app.url));
        } else {
            IntentUtils.openMarket(activity, app.pkgName);
        }
    }
}
