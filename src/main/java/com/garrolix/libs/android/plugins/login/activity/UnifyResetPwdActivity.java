package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.garrolix.libs.android.plugins.R;

import java.util.HashMap;

import unnamed.ApiResponseHandler;
import unnamed.BaseActivity;
import unnamed.CodeSendCallback;
import unnamed.HttpClient;
import unnamed.RequestCallback;
import unnamed.ResetPasswordPresenter;
import unnamed.StringUtils;
import unnamed.UrlUtils;

/** A new password for an account, confirmed with the code sent to it; errors show on the form. */
public class UnifyResetPwdActivity extends BaseActivity implements View.OnClickListener, CodeSendCallback {
    public EditText accountEdit;
    public EditText passwordEdit;
    public EditText codeEdit;
    public TextView messageView;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_register);
        initToolbar();
        setTitle(R.string.czmm);
        accountEdit = findViewById(R.id.et_account);
        passwordEdit = findViewById(R.id.et_password);
        codeEdit = findViewById(R.id.et_code);
        messageView = findViewById(R.id.tv_message);
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String account = accountEdit.getText().toString().trim();
        ResetPasswordPresenter presenter = new ResetPasswordPresenter(2, app, this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", presenter.getDeviceInfo());
        params.put("account", account);
        if (view.getId() == R.id.btn_send_code) {
            HttpClient.post(UrlUtils.build(app, new StringBuilder(), "/api/account/code/send"), presenter.getHeaders(), params,
                    new RequestCallback(this, this));
            return;
        }
        if (StringUtils.isAnyEmpty(account, passwordEdit.getText().toString(), codeEdit.getText().toString())) {
            showMessage(1, getString(R.string.qsrzhmm));
            return;
        }
        params.put("password", passwordEdit.getText().toString());
        params.put("code", codeEdit.getText().toString().trim());
        showLoading(R.string.lib_common_jzz);
        HttpClient.post(UrlUtils.build(app, new StringBuilder(), "/api/account/password/reset"), presenter.getHeaders(), params,
                new ApiResponseHandler(19, presenter));
    }

    /** Shows a message on the form; kind 1 is an error. */
    @Override
    public void showMessage(int kind, String message) {
        messageView.setTextColor(getResources().getColor(kind == 1 ? R.color.lib_common_danger : R.color.lib_common_info));
        messageView.setText(message);
    }

    @Override
    public void onResult(Object result, boolean success) {
        showMessage(success ? 0 : 1, success ? getString(R.string.yzmyfs, result) : String.valueOf(result));
    }
}
