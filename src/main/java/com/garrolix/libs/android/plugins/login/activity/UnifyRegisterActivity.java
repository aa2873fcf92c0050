/*
 * Collects the registration form and talks to the server in two steps. The send-code button posts
 * the account to /api/account/code/send, and the answer comes back through onResult as a
 * CodeSendCallback. The submit button then checks the form and passes it to submit. Both buttons
 * share onClick, which first builds the device info and the trimmed account. UnifyResetPwdActivity
 * overrides submit, so the same form and code step serve a password reset.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garrolix.libs.android.plugins.R;

import java.util.HashMap;

import unnamed.ApiResponseHandler;
import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.CodeSendCallback;
import unnamed.HttpClient;
import unnamed.RegisterPresenter;
import unnamed.RequestCallback;
import unnamed.StringUtils;
import unnamed.UrlUtils;

/** Registration: an account (phone or e-mail), a password and the code sent to the account. */
public class UnifyRegisterActivity extends BaseActivity implements View.OnClickListener, CodeSendCallback {
    public EditText accountEdit;
    public EditText passwordEdit;
    public EditText codeEdit;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_register);
        initToolbar();
        setTitle(R.string.zc);
        accountEdit = findViewById(R.id.et_account);
        passwordEdit = findViewById(R.id.et_password);
        codeEdit = findViewById(R.id.et_code);
        findViewById(R.id.btn_send_code).setOnClickListener(this);
        findViewById(R.id.btn_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // This presenter is built on every click only for its device info and headers; no view is
        // attached to it.
        BasePresenter presenter = new BasePresenter(2, app, null);
        HashMap<String, Object> params = new HashMap<>();
        params.put("deviceInfo", presenter.getDeviceInfo());
        params.put("account", accountEdit.getText().toString().trim());
        if (view.getId() == R.id.btn_send_code) {
            // The code request carries only deviceInfo and account.
            HttpClient.post(UrlUtils.build(app, new StringBuilder(), "/api/account/code/send"), presenter.getHeaders(), params,
                    new RequestCallback(this, this));
            return;
        }
        // The account, password and code must all be non-empty. Kind 1 marks the message as an
        // error.
        if (StringUtils.isAnyEmpty((String) params.get("account"), passwordEdit.getText().toString(), codeEdit.getText().toString())) {
            showMessage(1, getString(R.string.qsrzhmm));
            return;
        }
        params.put("password", passwordEdit.getText().toString());
        // The code is trimmed here, while the password is sent as typed.
        params.put("code", codeEdit.getText().toString().trim());
        showLoading(R.string.lib_common_jzz);
        submit(params);
    }

    /** Sends the filled form; the answer goes to ApiResponseHandler kind 18. */
    public void submit(HashMap<String, Object> params) {
        // Unlike the header-only presenter in onClick, this one is given the screen.
        RegisterPresenter presenter = new RegisterPresenter(2, app, this);
        HttpClient.post(UrlUtils.build(app, new StringBuilder(), "/api/account/register"), presenter.getHeaders(), params,
                new ApiResponseHandler(18, presenter));
    }

    /** The code was sent (result: seconds before another) or not (result: why). */
    @Override
    public void onResult(Object result, boolean success) {
        // On success the message is kind 0, with the result put into the yzmyfs text; a result of
        // 60 fills its placeholder with 60. On failure the message is kind 1 and shows the reason.
        showMessage(success ? 0 : 1, success ? getString(R.string.yzmyfs, result) : String.valueOf(result));
    }
}
