package com.obvonor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import common.Logger;

import com.obvonor.tools.R;

import baseui.SplashBaseActivity;

import java.util.Calendar;

import splash.SplashAdPresenter;
import splash.SplashPresenter;

public class WelcomeActivity extends SplashBaseActivity {
    private static final Logger logger = Logger.getLogger(WelcomeActivity.class);

    private void navigateToWatermark(String extra, String from) {
        // extra and from are not put into the intent.
        Intent intent = new Intent(this, WatermarkActivity.class);
        // CLEAR_TOP reuses an existing WatermarkActivity in the task and clears anything above it.
        // finish() then drops the splash so that back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private ViewGroup adContainer = null;
    private TextView titleText = null;
    private TextView copyrightText = null;

    @Override
    public ViewGroup getAdContainer() {
        // Returns null until onInit has looked up the container.
        return adContainer;
    }

    @Override
    public SplashPresenter createSplashPresenter() {
        return new SplashAdPresenter(getApp(), this);
    }

    @Override
    public void onSplashFinished() {
        navigateToWatermark(null, null);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // The base onInit runs before this layout is set and its views are looked up.
        super.onInit(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        adContainer = (ViewGroup) findView(R.id.ad_container);
        titleText = (TextView) findView(R.id.title_text);
        copyrightText = (TextView) findView(R.id.copyright_text);
        Calendar calendar = Calendar.getInstance();
        // The current year is passed as a decimal string into the ad_copyright format.
        copyrightText.setText(getString(R.string.ad_copyright, "" + calendar.get(Calendar.YEAR)));
    }
}
