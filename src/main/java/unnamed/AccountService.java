/*
 * A single shared instance posts account requests to the server. login and refreshUser take the
 * same device info and headers from a BasePresenter and add their own fields. They route the
 * answer through UserCallback, which gets the app and the caller's callback. logout only clears
 * the user held in memory.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.App;

import java.util.HashMap;

/**
 * The account of this installation on the app's server: the device login that the welcome
 * screen starts (type 3), the account login of the sign-in screen (type 1, account and
 * password), and the refresh of the user after a change of score or VIP.
 */
public final class AccountService {
    public static final AppLogger LOGGER = AppLogger.getLogger(AccountService.class);
    public static final AccountService INSTANCE = new AccountService();
    public static final int LOGIN_DEVICE = 3;

    public static AccountService getInstance() {
        return INSTANCE;
    }

    /** The config has no account settings that this build uses. */
    public void applyConfig(App app, JSONObject data) {
        LOGGER.debug("config applied for " + app.getPackageName());
    }

    /** Signs in; the callback gets the UserInfo with true, or the server's message with false. */
    public void login(Activity activity, int type, HashMap<String, Object> params, ResultCallback callback) {
        App app = (App) activity.getApplication();
        BasePresenter presenter = new BasePresenter(2, app, null);
        // The caller's map is changed in place: deviceInfo and type overwrite any values it
        // already held.
        params.put("deviceInfo", presenter.getDeviceInfo());
        params.put("type", type);
        HttpClient.post(UrlUtils.build(app, new StringBuilder(), "/api/account/login"), presenter.getHeaders(), params, new UserCallback(app, callback));
    }

    /** Reloads the signed-in user; the callback may be null. */
    public void refreshUser(App app, ResultCallback callback) {
        // Without a signed-in user nothing is sent, and the callback is never called.
        if (app.user == null) {
            return;
        }
        BasePresenter presenter = new BasePresenter(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", presenter.getDeviceInfo());
        params.put("accountId", app.user.id);
        HttpClient.post(UrlUtils.build(app, new StringBuilder(), "/api/account/info"), presenter.getHeaders(), params, new UserCallback(app, callback));
    }

    public void logout(App app) {
        // Nothing is sent to the server; later checks of isNotLoggedIn return true.
        app.user = null;
    }
}
