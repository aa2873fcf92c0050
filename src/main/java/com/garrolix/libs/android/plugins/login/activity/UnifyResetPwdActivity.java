/*
 * Reuses the registration screen for a password reset. The inherited setup, code request and form
 * check run unchanged. submit posts to /api/account/password/reset instead. Every message,
 * including the code-sent notice, appears in a text view on the form.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garrolix.libs.android.plugins.R;

import java.util.HashMap;

import unnamed.ApiResponseHandler;
import unnamed.HttpClient;
import unnamed.ResetPasswordPresenter;
import unnamed.UrlUtils;

/** A new password for an account, confirmed with the code sent to it; messages show on the form. */
public class UnifyResetPwdActivity extends UnifyRegisterActivity {
    public TextView messageView;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        // The register layout set by super must contain tv_message. Without it messageView stays
        // null and showMessage cannot write to it.
        super.onCreateContent(savedInstanceState);
        setTitle(R.string.czmm);
        messageView = findViewById(R.id.tv_message);
    }

    /** Sends the filled form; the answer goes to ApiResponseHandler kind 19. */
    @Override
    public void submit(HashMap<String, Object> params) {
        ResetPasswordPresenter presenter = new ResetPasswordPresenter(2, app, this);
        HttpClient.post(UrlUtils.build(app, new StringBuilder(), "/api/account/password/reset"), presenter.getHeaders(), params,
                new ApiResponseHandler(19, presenter));
    }

    /** Shows a message on the form; kind 1 is an error. */
    @Override
    public void showMessage(int kind, String message) {
        // Any kind other than 1 shows in the info colour.
        messageView.setTextColor(getResources().getColor(kind == 1 ? R.color.lib_common_danger : R.color.lib_common_info));
        messageView.setText(message);
    }
}
