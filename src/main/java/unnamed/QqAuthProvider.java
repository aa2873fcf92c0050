/*
 * QQ login and share provider built on the Tencent SDK. initialize creates the Tencent instance
 * from QQ_APP_ID; without that instance, login reports failure code 1 and share does nothing.
 * login keeps the caller's callback and starts a server-side login with this object as the
 * IUiListener. The activity must pass its result through onActivityResult, which routes request
 * code 11101 into onComplete, onCancel or onError, and these report to the kept callback. share
 * turns SHARE_TYPE 2, 6 or 7 into a Tencent share bundle.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.garrolix.libs.android.login.qq.R$string;
import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;

import java.util.HashMap;
import java.util.Objects;

public final class QqAuthProvider implements AuthProvider, IUiListener {
    public static final Logger LOG = Logger.forClass(QqAuthProvider.class);
    public Tencent tencent;
    public LoginCallback loginCallback;

    @Override // unnamed.AuthProvider
    public final void onConfigure(Context context, HashMap map) {
    }

    @Override // unnamed.AuthProvider
    public final void initialize(Context context, HashMap map) {
        if (map.containsKey("QQ_APP_ID")) {
            String str = (String) map.get("QQ_APP_ID");
            // The permission flag is set, with the device model, before the instance is created.
            Tencent.setIsPermissionGranted(true, Build.MODEL);
            this.tencent = Tencent.createInstance(str, context.getApplicationContext(), context.getString(R$string.file_provider_authorities));
        } else {
            // Without QQ_APP_ID, tencent stays null.
            LOG.getClass();
        }
    }

    @Override // unnamed.AuthProvider
    public final void openKefu(UnifyKefuActivity unifyKefuActivity, HashMap map, MultiTypeHolder multiTypeHolder) {
        multiTypeHolder.openKefuSession();
    }

    @Override // unnamed.AuthProvider
    public final void configure(LoginOptions options) {
        // Turns option 1 off on the login options.
        options.setEnabled(1, false);
    }

    @Override // unnamed.AuthProvider
    public final void login(Activity activity, HashMap map, LoginCallback callback) {
        Tencent tencent = this.tencent;
        if (tencent == null) {
            if (callback != null) {
                callback.onFailure(1, "Login method is not supported yet");
                return;
            }
            return;
        }
        // fallbackAllowed is true if ClientChecks reports availability in general or for this
        // activity. It lets login go ahead even without the QQ app installed and is also passed to
        // loginServerSide.
        boolean fallbackAllowed = ClientChecks.isAvailable();
        if (!fallbackAllowed) {
            fallbackAllowed = ClientChecks.isAvailableFor(activity);
        }
        if (this.tencent.isQQInstalled(activity) || fallbackAllowed) {
            // The callback is kept because the result arrives later through the IUiListener
            // methods. A later login replaces it.
            this.loginCallback = callback;
            this.tencent.loginServerSide(activity, "all", this, fallbackAllowed);
        } else if (callback != null) {
            // With neither QQ installed nor a fallback, login fails with code 7 and a localized
            // message.
            callback.onFailure(7, activity.getString(R$string.lib_login_qq_qqwazwfdl));
        }
    }

    @Override // unnamed.AuthProvider
    public final void share(Activity activity, HashMap map) {
        if (this.tencent == null || map.size() <= 0) {
            return;
        }
        Bundle bundle = new Bundle();
        String title = (String) map.get("SHARE_TITLE");
        String content = (String) map.get("SHARE_CONTENT");
        int shareType = (Integer) map.get("SHARE_TYPE");
        // Type 2 shares a local image, type 6 a link and type 7 a mini program; any other type
        // sends nothing.
        if (shareType != 2) {
            if (shareType != 6) {
                if (shareType != 7) {
                    return;
                }
                // For type 7, the title, content, MINI_APP_WEB_PAGE_URL, SHARE_IMAGE_URI,
                // SHARE_MINI_APP_ID and SHARE_MINI_APP_PATH are all required. The first one that
                // is missing ends the call without sharing.
                bundle.putInt("req_type", 7);
                if (TextUtil.isEmpty(title)) {
                    return;
                }
                bundle.putString("title", title);
                if (TextUtil.isEmpty(content)) {
                    return;
                }
                bundle.putString("summary", content);
                String webPageUrl = (String) map.get("MINI_APP_WEB_PAGE_URL");
                if (TextUtil.isEmpty(webPageUrl)) {
                    return;
                }
                bundle.putString("targetUrl", webPageUrl);
                Uri imageUri = (Uri) map.get("SHARE_IMAGE_URI");
                if (imageUri == null) {
                    return;
                }
                bundle.putString("imageUrl", imageUri.toString());
                String miniAppId = (String) map.get("SHARE_MINI_APP_ID");
                if (TextUtil.isEmpty(miniAppId)) {
                    return;
                }
                bundle.putString("mini_program_appid", miniAppId);
                String miniAppPath = (String) map.get("SHARE_MINI_APP_PATH");
                if (TextUtil.isEmpty(miniAppPath)) {
                    return;
                }
                bundle.putString("mini_program_path", miniAppPath);
                bundle.putInt("mini_program_type", 3);
            } else {
                // A link share needs a title and SHARE_URL; the summary and image are added only
                // when present.
                if (TextUtil.isEmpty(title)) {
                    return;
                }
                String shareUrl = (String) map.get("SHARE_URL");
                if (TextUtil.isEmpty(shareUrl)) {
                    return;
                }
                bundle.putInt("req_type", 1);
                bundle.putString("title", title);
                if (TextUtil.isNotEmpty(content)) {
                    bundle.putString("summary", content);
                }
                bundle.putString("targetUrl", shareUrl);
                Uri imageUri = (Uri) map.get("SHARE_IMAGE_URI");
                if (imageUri != null) {
                    bundle.putString("imageUrl", imageUri.toString());
                }
                bundle.putString("appName", activity.getString(R$string.app_name));
                bundle.putInt("cflag", 1);
            }
        } else {
            // An image share needs SHARE_IMAGE_URI and sends its file path, not the full URI
            // string.
            if (((Uri) map.get("SHARE_IMAGE_URI")) == null) {
                return;
            }
            bundle.putInt("req_type", 5);
            bundle.putString("imageLocalUrl", ((Uri) map.get("SHARE_IMAGE_URI")).getPath());
            bundle.putString("appName", activity.getString(R$string.app_name));
            bundle.putInt("cflag", 1);
        }
        // Share results go to a new ShareListener, not to the login callback.
        this.tencent.shareToQQ(activity, bundle, new ShareListener());
    }

    @Override // unnamed.AuthProvider
    public final boolean onActivityResult(Activity activity, int i, int i2, Intent intent) {
        // Only request code 11101 is handled here; false lets other handlers take other codes.
        if (i != 11101) {
            return false;
        }
        Tencent.onActivityResultData(i, i2, intent, this);
        return true;
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onCancel() {
        LOG.getClass();
        LoginCallback callback = this.loginCallback;
        if (callback != null) {
            // A cancelled login reports failure code 3.
            callback.onFailure(3, "login cancel");
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onComplete(Object obj) {
        Objects.toString(obj);
        LOG.getClass();
        // A null login result reports failure code 2.
        if (obj == null) {
            LoginCallback callback = this.loginCallback;
            if (callback != null) {
                callback.onFailure(2, "login faild");
                return;
            }
            return;
        }
        // The SDK's org.json object is re-parsed with fastjson through its string form. The access
        // token and open id then go to the callback under QQ_LOGIN_CODE and QQ_OPEN_ID, with code
        // 2.
        JSONObject json = JSON.parseObject(((org.json.JSONObject) obj).toString());
        String accessToken = json.getString("access_token");
        json.getString("expires_in");
        String openId = json.getString("openid");
        if (this.loginCallback != null) {
            HashMap map = new HashMap();
            map.put("QQ_LOGIN_CODE", accessToken);
            map.put("QQ_OPEN_ID", openId);
            this.loginCallback.onSuccess(2, map);
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onError(UiError uiError) {
        Objects.toString(uiError);
        LOG.getClass();
        LoginCallback callback = this.loginCallback;
        if (callback != null) {
            // An SDK error reports the same failure code 2 as a null result.
            callback.onFailure(2, "login faild");
        }
    }

    @Override // com.tencent.tauth.IUiListener
    public final void onWarning(int i) {
    }
}
