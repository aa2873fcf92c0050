/*
 * Opens a feedback web page by POSTing a form body built from intent extras, keeps the WebView on
 * the feedback host, and connects the page's file input to a native picker. startFeedback packs
 * the values into an Intent, and onCreate reads them back, binds the chooser helper, configures
 * the WebView and posts the body. When the page asks for a file, the WebChromeClient stores the
 * page's ValueCallback in fileCallback and starts the helper. The result comes back through
 * onActivityResult, then the helper, then the FilePicker callbacks, which answer that stored
 * callback.
 */
package com.garrolix.libs.android.plugins.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import unnamed.AppLogger;
import unnamed.PackageUtils;

import com.alibaba.fastjson.JSONObject;
import com.garrolix.libs.android.plugins.utils.FileChooserHelper;

import unnamed.StringUtils;

import media.ImageItem;

import picker.FilePicker;

public class AdFeedbackActivity extends AdWebViewActivity implements FilePicker.FileChooserCallback {
    private static final AppLogger logger = AppLogger.getLogger(AdFeedbackActivity.class);

    /**
     * Each value goes under its own extra key that onCreate reads back, with openId stored under
     * the account-id key. Null values are stored as given. onCreate leaves empty nickname, avatar
     * and openId out of the body, but always puts channelId and contact into customInfo.
     */
    public static void startFeedback(Context context, String url, String title, String channelId, String openId, String nickName, String avatar, String contact) {
        Intent intent = new Intent(context, AdFeedbackActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        intent.putExtra("KEY_ACCOUNT_ID", openId);
        intent.putExtra("KEY_NICK_NAME", nickName);
        intent.putExtra("KEY_AVATAR", avatar);
        intent.putExtra("KEY_CHANNEL_ID", channelId);
        intent.putExtra("KEY_CONTACT", contact);
        context.startActivity(intent);
    }

    /**
     * Passes null for account, nickname, avatar and contact, so the posted body carries no
     * nickname, avatar or openid pair.
     */
    public static void startFeedbackBasic(Context context, String url, String title, String channelId) {
        startFeedback(context, url, title, channelId, null, null, null, null);
    }

    /**
     * Holds the page's pending file-input callback from onShowFileChooser until a picker result
     * answers it. Each new request overwrites it.
     */
    private ValueCallback<Uri[]> fileCallback = null;

    private void openFileChooser() {
        // The helper's answer arrives through onActivityResult and then the FilePicker callbacks
        // below.
        fileChooserHelper.choose(this, 1);
    }

    @Override
    protected void onToolbarBack() {
        // The toolbar back button closes the page outright, whereas the system back key first
        // steps back through WebView history.
        finish();
    }

    private void setupWebView() {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // With multiple windows off, links that ask for a new window load in this same WebView.
        webView.getSettings().setSupportMultipleWindows(false);

        webView.setWebViewClient(new WebViewClient() {
            // 判断当前网址，不跳转到浏览器那边
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false for a null URL lets the WebView handle the load itself.
                if (url == null) {
                    return false;
                }

                try {
                    // The weixin scheme is handed to the system with ACTION_VIEW. If no app can
                    // handle it, startActivity throws and the catch returns false.
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    // 防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
                // 当前页面只处理用户反馈
                if (!url.contains("support.qq.com")) {
                    // Returning true without loading swallows the click, so the current page stays
                    // put for any URL outside the feedback host.
                    return true;
                }
                view.loadUrl(url);
                // 如果不需要其他对点击链接事件的处理返回true，否则返回false
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
                // Returning true commits this activity to answering the callback. WebView expects
                // onReceiveValue to be called, with null on a cancel, before it will raise another
                // chooser.
                fileCallback = valueCallback;
                AdFeedbackActivity.this.openFileChooser();
                return true;
            }
        });
    }

    private FileChooserHelper fileChooserHelper = new FileChooserHelper();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The helper consumes the request codes it issued, and every other result falls through to
        // the base activity.
        if (fileChooserHelper.handleActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps the picked items to their URIs in order, so two items give a two-element array. A null
     * or empty input answers null, which the page reads as a cancelled pick. Any exception is
     * printed and swallowed.
     */
    public void deliverChooserResult(ImageItem[] files) {
        try {
            Uri[] results = null;
            if (files != null && files.length > 0) {
                results = new Uri[files.length];
                for (int i = 0; i < files.length; i++) {
                    results[i] = files[i].getUri();
                }
            }
            fileCallback.onReceiveValue(results);
            logger.debug("onReceiveValue");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFilesChosen(boolean isCamera, boolean isAlbum, ImageItem[] imageItems) {
        // Only camera results are converted to URIs. Any other source answers the page with null.
        if (isCamera) {
            deliverChooserResult(imageItems);
        } else {
            fileCallback.onReceiveValue(null);
        }
    }

    /** A failed pick answers null, so the page can open a chooser again. */
    @Override
    public void onPickError(String message) {
        fileCallback.onReceiveValue(null);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
            return;

        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These are the extras set by startFeedback. Any extra that is absent reads as null.
        String url = getIntent().getStringExtra("KEY_URL");
        String title = getIntent().getStringExtra("KEY_TITLE");
        String openId = getIntent().getStringExtra("KEY_ACCOUNT_ID");
        String nickName = getIntent().getStringExtra("KEY_NICK_NAME");
        String avatar = getIntent().getStringExtra("KEY_AVATAR");
        String channelId = getIntent().getStringExtra("KEY_CHANNEL_ID");
        String contact = getIntent().getStringExtra("KEY_CONTACT");
        // An empty title leaves the title set by the base activity in place.
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }

        // The helper is bound before the page is posted, so a chooser request from the page can
        // reach it.
        fileChooserHelper.bind(this);

        setupWebView();

        // The body is key=value pairs joined by "&", with a trailing "&"; the nickname and avatar
        // are URL-encoded, other values appended as given, e.g.
        // "nickname=x&clientVersion=1.0&os=android&...".
        StringBuilder stringBuilder = new StringBuilder();
        if (StringUtils.isNotEmpty(nickName)) {
            // The nickname and avatar are percent-escaped by Uri.encode, while openid below is
            // appended raw.
            stringBuilder.append("nickname=").append(Uri.encode(nickName)).append("&");
        }
        if (StringUtils.isNotEmpty(avatar)) {
            stringBuilder.append("avatar=").append(Uri.encode(avatar)).append("&");
        }
        if (StringUtils.isNotEmpty(openId)) {
            stringBuilder.append("openid=").append(openId).append("&");
        }

        JSONObject customInfo = new JSONObject();
        customInfo.put("pkgName", getPackageName());
        customInfo.put("channelId", channelId);
        customInfo.put("contact", contact);

        // clientInfo joins brand and model with "-", and the customInfo JSON text goes in without
        // URL encoding.
        stringBuilder.append("clientVersion=" + PackageUtils.getVersionName(this)).append("&")
                .append("os=android").append("&")
                .append("osVersion=Android-").append(Build.VERSION.RELEASE).append("&")
                .append("clientInfo=").append(Build.BRAND).append("-").append(Build.MODEL).append("&")
                .append("customInfo=").append(customInfo.toJSONString()).append("&");

        byte[] postData = StringUtils.toBytes(stringBuilder.toString());
        // postUrl sends the body as a POST to the given URL rather than adding it to the query
        // string.
        webView.postUrl(url, postData);
    }
}
