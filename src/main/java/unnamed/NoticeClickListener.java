/*
 * Opens the notice link when the notice is tapped. Web links go to the in-app browser and anything
 * else goes to another app; a null or empty link does nothing.
 */
package unnamed;

import android.net.Uri;
import android.view.View;

import com.obvonor.tools.activity.BWRecordsRemoteActivity;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;

/** Kind 3, the notice over the remote records: opens its link, a web page in the app's browser. */
public final class NoticeClickListener implements View.OnClickListener {
    public final int kind;
    public final BWRecordsRemoteActivity activity;

    public NoticeClickListener(int kind, BWRecordsRemoteActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String url = activity.noticeAd.url;
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Any link starting with http, including https, opens in AdWebViewActivity titled with the
        // notice text; other schemes go to openUri and are dropped if no app handles them.
        if (url.startsWith("http")) {
            AdWebViewActivity.start(activity, url, activity.noticeAd.text);
        } else {
            IntentUtils.openUri(activity, Uri.parse(url));
        }
    }
}
