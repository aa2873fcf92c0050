/*
 * Shows the about screen. It sets the layout, toolbar and title, fills in the app's version name,
 * and hooks the terms and privacy views to one click listener type, told apart by index 0 for
 * terms and 1 for privacy.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvonor.tools.watermarker.R;

import unnamed.AboutUsClickListener;
import unnamed.AppBaseActivity;
import unnamed.PackageUtils;

public class BWAboutUsActivity extends AppBaseActivity {
    public ViewGroup adContainer;
    public TextView versionText;
    public View termsButton = null;
    public View privacyButton = null;

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.bw_activity_about_us);
        initToolbar();
        setTitle(R.string.gywm);
        adContainer = findViewById(R.id.ll_ad);
        versionText = findViewById(R.id.tv_version);
        termsButton = findViewById(R.id.tv_terms);
        privacyButton = findViewById(R.id.tv_privacy);

        // A version name of 1.4.2 is shown as v1.4.2.
        versionText.setText("v".concat(PackageUtils.getVersionName(this)));
        termsButton.setOnClickListener(new AboutUsClickListener(this, 0));
        privacyButton.setOnClickListener(new AboutUsClickListener(this, 1));
    }

}
