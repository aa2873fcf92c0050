/*
 * Reads text and url from a JSON object; either is null when its key is missing, and
 * NoticeClickListener checks url before using it.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/** The notice the config shows over the remote records: a text and the link it opens. */
public final class NoticeAd {
    public final String text;
    public final String url;

    public NoticeAd(JSONObject data) {
        text = data.getString("text");
        url = data.getString("url");
    }
}
