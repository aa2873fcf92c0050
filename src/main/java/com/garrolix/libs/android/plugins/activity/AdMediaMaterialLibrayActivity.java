package com.garrolix.libs.android.plugins.activity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;

/**
 * The plugin's media material library. Nothing in this build opens it; it has the members that
 * ApiResponseHandler and MaterialUiTask name.
 */
public class AdMediaMaterialLibrayActivity extends BaseActivity {
    public final ArrayList materials = new ArrayList();
    public List categories = new ArrayList();

    public void onLoadFailed(int code, String message) {
        hideLoading();
        showMessage(1, message);
    }

    public void onLoadFinished() {
        hideLoading();
    }
}
