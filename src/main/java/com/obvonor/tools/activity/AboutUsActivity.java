/*
 * Shows the app version and two buttons that open the terms and privacy pages in
 * AdWebViewActivity, logging tracker events around each launch.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import common.AppUtils;

import com.obvonor.tools.R;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;

import analytics.EventTracker;

public class AboutUsActivity extends AppBaseActivity {
    private ViewGroup contentRoot;
    private TextView versionText;

    private View termsButton = null;
    private View privacyButton = null;

    private void openPrivacyPolicy(View view) {
        // Each tap records two events, one before the web page starts and one after.
        EventTracker.getInstance().track(this, "point_159");
        /// 跳转到隐私政策页面
        AdWebViewActivity.start(this, getApp().getPrivacyUrl(), getString(R.string.zcyhxy));
        EventTracker.getInstance().track(this, "btn_privacy");
    }

    private void openTerms(View view) {
        EventTracker.getInstance().track(this, "point_160");
        /// 跳转到服务条款页面
        AdWebViewActivity.start(this, getApp().getTermsUrl(), getString(R.string.fwtk));
        EventTracker.getInstance().track(this, "btn_terms");
    }

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);

        initToolbar();
        setTitle(R.string.about_us);

        contentRoot = (ViewGroup) findView(R.id.content_root);
        // contentRoot is looked up but not read anywhere in this activity.
        versionText = (TextView) findView(R.id.version_text);

        termsButton = findView(R.id.terms_btn);
        privacyButton = findView(R.id.privacy_btn);

        // The version name gets a "v" prefix, so "1.2.0" shows as "v1.2.0".
        versionText.setText("v" + AppUtils.getVersionName(this));

        termsButton.setOnClickListener(v -> {
            // Both buttons route to the handlers above, which ignore the clicked view.
            openTerms(v);
        });

        privacyButton.setOnClickListener(v -> {
            openPrivacyPolicy(v);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}
