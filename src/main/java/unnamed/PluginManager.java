/*
 * Gives the screens one shared access point to the sign-in screen and to the review client.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;

/** The plugin services the screens reach: sign-in and the store's review flow. */
public final class PluginManager {
    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    public static final PluginManager INSTANCE = new PluginManager();
    public ReviewClient reviewClient = new ReviewClient();

    public static PluginManager getInstance() {
        return INSTANCE;
    }

    /** Opens the sign-in screen. */
    public void startLogin(Activity activity) {
        // Started from the given activity with a plain intent; no result is requested back.
        activity.startActivity(new Intent(activity, UnifyLoginActivity.class));
    }
}
