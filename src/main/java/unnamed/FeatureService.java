/*
 * Stores a fetched config object on the app and copies the app's menuSupport flag into
 * featuresEnabled. The single shared instance keeps no state of its own.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.App;

/**
 * The remote config's switches for this version: the config becomes the app's, and the menus,
 * VIP and recommendations follow the config's menu_support.
 */
public final class FeatureService {
    public static final FeatureService INSTANCE = new FeatureService();

    public static FeatureService getInstance() {
        return INSTANCE;
    }

    public void applyConfig(App app, JSONObject data) {
        app.config = data;
        // menuSupport is read as it already stands on the app, so it must be set before this call;
        // this method never derives it from data.
        app.featuresEnabled = app.menuSupport;
    }
}
