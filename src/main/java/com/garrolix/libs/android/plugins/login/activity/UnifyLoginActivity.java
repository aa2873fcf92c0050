/*
 * Collects an account and password, or nothing for a device login, and hands them to
 * AccountService.login with a LoginResult that handles the outcome. onCreateContent must run
 * before any click, because it binds the two fields and the four click targets. onClick routes by
 * view id. Every branch that calls the server first shows a loading dialog, which LoginResult
 * hides whatever the result.
 */
package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.garrolix.libs.android.plugins.R;

import java.util.HashMap;

import unnamed.AccountService;
import unnamed.BaseActivity;
import unnamed.ResultCallback;
import unnamed.StringUtils;

/**
 * The sign-in screen: an account and password, or this device alone; links to registration and
 * to resetting a password. A successful sign-in closes it.
 */
public class UnifyLoginActivity extends BaseActivity implements View.OnClickListener {
    public EditText accountEdit;
    public EditText passwordEdit;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_login);
        initToolbar();
        setTitle(R.string.lib_plugins_qdl);
        accountEdit = findViewById(R.id.et_account);
        passwordEdit = findViewById(R.id.et_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
        findViewById(R.id.btn_device_login).setOnClickListener(this);
        findViewById(R.id.tv_register).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_register) {
            startActivity(new Intent(this, UnifyRegisterActivity.class));
        } else if (id == R.id.tv_reset) {
            startActivity(new Intent(this, UnifyResetPwdActivity.class));
        } else if (id == R.id.btn_device_login) {
            showLoading(R.string.lib_common_jzz);
            // The device login sends an empty map, because login adds deviceInfo and type 3
            // itself.
            AccountService.getInstance().login(this, AccountService.LOGIN_DEVICE, new HashMap<String, Object>(), new LoginResult(this));
        } else {
            // Any other view is the sign-in button. The account is trimmed but the password is
            // kept as typed, so spaces count in it. An account of only spaces becomes empty and is
            // refused below.
            String account = accountEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString();
            if (StringUtils.isAnyEmpty(account, password)) {
                showToast(R.string.qsrzhmm);
                return;
            }
            // A fresh map is built for each click, because login writes deviceInfo and type into
            // the map it is given.
            HashMap<String, Object> params = new HashMap<>();
            params.put("account", account);
            params.put("password", password);
            showLoading(R.string.lib_common_jzz);
            // Type 1 is the account-and-password login.
            AccountService.getInstance().login(this, 1, params, new LoginResult(this));
        }
    }

    /** Closes the screen once signed in, or shows why the sign-in failed. */
    public static final class LoginResult extends ResultCallback {
        public final UnifyLoginActivity activity;

        public LoginResult(UnifyLoginActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onResult(Object data, boolean success) {
            // The loading dialog shown by onClick is hidden on both outcomes.
            activity.hideLoading();
            if (success) {
                // RESULT_OK tells a screen that started this one for a result that the sign-in
                // succeeded.
                activity.setResult(RESULT_OK);
                activity.finish();
            } else {
                // On failure, data is the server's message, and String.valueOf turns a null into
                // the text "null". The alert has a single confirm button with no action.
                activity.showAlert(activity.getString(R.string.lib_common_ts), String.valueOf(data), activity.getString(R.string.lib_common_qd), null);
            }
        }
    }
}
