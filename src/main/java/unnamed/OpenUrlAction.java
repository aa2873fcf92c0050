/*
 * Dialog button handler that opens the stored url in another app when it is not empty, then
 * finishes the activity in every case, even when no app could open the url.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;

/** Kind 1, the upgrade button: opens the new version's download address and closes the screen. */
public final class OpenUrlAction implements DialogInterface.OnClickListener {
    public final int kind;
    public final Activity activity;
    public final String url;

    public OpenUrlAction(int kind, Activity activity, String url) {
        this.kind = kind;
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (StringUtils.isNotEmpty(url)) {
            IntentUtils.openUri(activity, Uri.parse(url));
        }
        activity.finish();
    }
}
