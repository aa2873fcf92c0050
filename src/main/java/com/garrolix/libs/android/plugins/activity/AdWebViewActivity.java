package com.garrolix.libs.android.plugins.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.BaseActivity;
import unnamed.StringUtils;

/** A web page in the app: KEY_URL, with KEY_TITLE as the screen's title. */
public class AdWebViewActivity extends BaseActivity {
    public WebView webView;

    public static void start(Context context, String url, String title) {
        Intent intent = new Intent(context, AdWebViewActivity.class);
        intent.putExtra("KEY_URL", url);
        intent.putExtra("KEY_TITLE", title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        initToolbar();
        String title = getIntent().getStringExtra("KEY_TITLE");
        if (StringUtils.isNotEmpty(title)) {
            setTitle(title);
        }
        webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
    }

    /** The toolbar's back arrow. */
    protected void onToolbarBack() {
        onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onToolbarBack();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
