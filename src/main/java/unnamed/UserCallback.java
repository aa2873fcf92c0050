/*
 * Handles the server's answer to a user request. A successful JSON answer replaces app.user with a
 * UserInfo built from its data object. The optional ResultCallback is then told either the user or
 * the reason for failure. A null callback is allowed and only skips that report.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.App;

/** Takes the user of a login or refresh answer into the app and tells the caller. */
public final class UserCallback extends ApiCallback {
    public final App app;
    public final ResultCallback callback;

    public UserCallback(App app, ResultCallback callback) {
        this.app = app;
        this.callback = callback;
    }

    @Override
    public void onSuccess(Object response) {
        JSONObject json = (JSONObject) response;
        if (HttpClient.isSuccess(json)) {
            app.user = new UserInfo(json.getJSONObject("data"));
            if (callback != null) {
                callback.onResult(app.user, true);
            }
        } else if (callback != null) {
            callback.onResult(json.getString("msg"), false);
        }
    }

    @Override
    public void onFailure(int code, Object response, String message) {
        // Transport failures report the message with false, the same way a refused reply does.
        AccountService.LOGGER.debug("user request failed: " + message);
        if (callback != null) {
            callback.onResult(message, false);
        }
    }
}
