/*
 * Holds the app and the screen that a presenter serves, and builds two things that every server
 * request carries: a JSON description of this installation and the request headers. The headers
 * read the current user each time they are built, so they follow sign-in and sign-out.
 */
package unnamed;

import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.App;

import java.util.HashMap;

/**
 * The request side of a screen: the app it talks for, the screen that shows the answers, and the
 * device description and headers that every request to the server carries.
 */
public class BasePresenter<V> {
    public V activity;
    public App context;

    /** The first argument is a request flag that every caller passes as 2. */
    public BasePresenter(int flag, App context, V activity) {
        this.context = context;
        this.activity = activity;
    }

    /** Identifies this installation to the server; the device login is keyed on deviceId. */
    public JSONObject getDeviceInfo() {
        JSONObject info = new JSONObject();
        info.put("deviceId", context.getInstallationId());
        info.put("brand", Build.BRAND);
        info.put("model", Build.MODEL);
        info.put("os", "android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("appId", context.appId);
        info.put("channelId", context.channelId);
        info.put("appVersion", PackageUtils.getVersionName(context));
        return info;
    }

    public HashMap getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-App-Id", String.valueOf(context.appId));
        // Without a user or a token, only X-App-Id is sent, so the request goes out anonymous;
        // with both, a Bearer token is added.
        if (context.user != null && context.user.token != null) {
            headers.put("Authorization", "Bearer " + context.user.token);
        }
        return headers;
    }
}
