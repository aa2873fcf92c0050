/*
 * Settings screen that looks up its buttons and sends the wired ones through one onClick switch
 * keyed by view id. The switch opens records, about, terms and privacy pages, rates, shares, gives
 * feedback or contacts, and logs a tracker event for most of them. Buttons whose feature depends
 * on AppConfig are hidden when the config turns it off.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import common.ShareUtils;

import com.obvonor.tools.R;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;

import textutil.StringUtils;

import analytics.EventTracker;

public class SettingActivity extends AppBaseActivity implements View.OnClickListener {
    private View recordButton = null;
    private View evaluateButton = null;
    private View proButton = null;
    private View shareButton = null;
    private View adsButton = null;
    private View promoButton = null;
    private View feedbackButton = null;
    private View logoutButton = null;
    private View contactButton = null;
    private View languageButton = null;
    private View termsButton = null;
    private View versionButton = null;
    private View privacyButton = null;
    private View aboutButton = null;

    @Override
    protected void onInit(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_setting);

        initToolbar();
        setTitle(R.string.settings);


        // Fourteen views are looked up, but only eight get this activity as their listener:
        // record, evaluate, share, feedback, contact, about, terms and privacy. The pro, ads,
        // promo, logout, language and version views get no listener here.
        recordButton = findView(R.id.record_btn);
        evaluateButton = findView(R.id.evaluate_btn);
        proButton = findView(R.id.pro_btn);
        shareButton = findView(R.id.share_btn);
        adsButton = findView(R.id.ads_btn);
        promoButton = findView(R.id.promo_btn);
        feedbackButton = findView(R.id.feedback_btn);
        logoutButton = findView(R.id.logout_btn);
        contactButton = findView(R.id.contact_btn);
        languageButton = findView(R.id.language_btn);
        termsButton = findView(R.id.terms_btn);
        versionButton = findView(R.id.version_btn);
        privacyButton = findView(R.id.privacy_btn);
        aboutButton = findView(R.id.about_btn);


        // BUTTON 点击时间监听
        recordButton.setOnClickListener(this);
        evaluateButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        feedbackButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        aboutButton.setOnClickListener(this);
        termsButton.setOnClickListener(this);
        privacyButton.setOnClickListener(this);

        // An empty feedback URL hides the promo and feedback buttons together. The feedback
        // listener stays attached but cannot be tapped while the button is gone.
        if (StringUtils.isEmpty(AppConfig.getFeedbackUrl())) {
            promoButton.setVisibility(View.GONE);
            feedbackButton.setVisibility(View.GONE);
        }


        // With the market disabled, the evaluate, pro, share and ads buttons are hidden.
        if (!AppConfig.isMarketEnabled()) {
            evaluateButton.setVisibility(View.GONE);

            proButton.setVisibility(View.GONE);

            shareButton.setVisibility(View.GONE);

            adsButton.setVisibility(View.GONE);
        }
    }



    @Override
    public void onClick(View v) {
        // Ids not listed here fall through and do nothing.
        switch (v.getId()) {
            case R.id.record_btn: {
                // Opening records is the one case in the switch that logs no tracker event.
                startActivity(new Intent(this, RecordActivity.class));
                break;
            }
            case R.id.evaluate_btn: {
                // In each tracked case the event is logged after the action has started.
                rateApp();
                EventTracker.getInstance().track(this, "evaluate");
                break;
            }
            case R.id.feedback_btn: {
                openFeedback();
                EventTracker.getInstance().track(this, "feedback");
                break;
            }
            case R.id.share_btn: {
                ShareUtils.share(this, AppConfig.getShareText());
                EventTracker.getInstance().track(this, "share_app");
                break;
            }
            case R.id.contact_btn: {
                contactUs();
                EventTracker.getInstance().track(this, "contact_us");
                break;
            }
            case R.id.about_btn: {
                startActivity(new Intent(this, AboutUsActivity.class));
                EventTracker.getInstance().track(this, "about_us");
                break;
            }
            case R.id.terms_btn: {
                /// 跳转到服务条款页面
                AdWebViewActivity.start(this, getApp().getTermsUrl(), getString(R.string.fwtk));
                EventTracker.getInstance().track(this, "btn_terms");
                break;
            }
            case R.id.privacy_btn: {
                /// 跳转到隐私政策页面
                AdWebViewActivity.start(this, getApp().getPrivacyUrl(), getString(R.string.zcyhxy));
                EventTracker.getInstance().track(this, "btn_privacy");
                break;
            }
        }
    }

}
