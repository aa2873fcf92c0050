/*
 * Builds one recommendation from a config JSON object.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

/** An app the config recommends: shown in the main menu's more-apps list. */
public final class RecommendApp {
    public final String name;
    public final String pkgName;
    public final String desc;
    public final String url;

    public RecommendApp(JSONObject data) {
        // fastjson's getString yields null for a missing key, so any of these fields may be null.
        name = data.getString("name");
        pkgName = data.getString("pkg_name");
        desc = data.getString("desc");
        url = data.getString("url");
    }
}
