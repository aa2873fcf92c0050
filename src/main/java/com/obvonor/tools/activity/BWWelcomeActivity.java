package com.obvonor.tools.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvonor.tools.App;
import com.obvonor.tools.watermarker.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import unnamed.ActionRunnable;
import unnamed.ApiResponseHandler;
import unnamed.AppRunnable;
import unnamed.BaseActivity;
import unnamed.BasePresenter;
import unnamed.ErrorDialogListener;
import unnamed.HttpClient;
import unnamed.PermissionItem;
import unnamed.TaskExecutor;
import unnamed.TaskRunnable;
import unnamed.UrlUtils;
import unnamed.WelcomePresenter;
import unnamed.WelcomeTask;

public class BWWelcomeActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public WelcomePresenter presenter = null;
    public App app = null;
    public ViewGroup rootLayout = null;
    public TextView copyrightView = null;

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        // The application is stored before anything else because loadConfig reads channelId and
        // the server URL through it.
        app = (App) getApplication();
        WelcomePresenter welcomePresenter = new WelcomePresenter(2, app, this);
        welcomePresenter.activity = this;
        presenter = welcomePresenter;
        WelcomeTask welcomeTask = new WelcomeTask(this, 0);
        TaskExecutor.execute(new TaskRunnable(3, this, welcomeTask));
        setContentView(R.layout.bw_activity_welcome);
        rootLayout = findViewById(R.id.layout_main);
        copyrightView = findViewById(R.id.tv_copyright);
        Calendar now = Calendar.getInstance();
        // The year is turned into text by concatenating it with an empty string before it is
        // formatted into the resource.
        copyrightView.setText(getString(R.string.copy_right, now.get(Calendar.YEAR) + ""));
    }

    @Override
    public final void loadConfig() {
        int channelId = app.channelId;
        // A channel id of zero or below sends no request and finishes the screen. The AppRunnable
        // below is queued on both paths.
        if (channelId > 0) {
            BasePresenter requestPresenter = this.presenter;
            String url = UrlUtils.join(requestPresenter.context.getServerUrl(), "/api/app/config/info");
            HashMap<String, Object> params = new HashMap<>();
            params.put("deviceInfo", requestPresenter.getDeviceInfo());
            params.put("channelId", channelId);
            HttpClient.post(url, requestPresenter.getHeaders(), params, new ApiResponseHandler(20, requestPresenter));
        } else {
            finish();
        }
        TaskExecutor.execute(new AppRunnable(app, 2));
    }

    @Override
    public final void showErrorDialog(String message) {
        // The dialog's confirm button is handled by ErrorDialogListener code 0.
        showAlert(getString(com.garrolix.libs.android.plugins.R.string.ts), message, getString(com.garrolix.libs.android.plugins.R.string.qd), new ErrorDialogListener(0, this));
    }

    public final void navigateToMain() {
        Intent intent = new Intent(this, BWMainActivity.class);
        // CLEAR_TOP removes activities above an existing main activity instance, and finish()
        // takes the splash screen off the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    public final void requestStoragePermissions() {
        TaskExecutor.execute(new WelcomeTask(this, 1));
        ArrayList<PermissionItem> permissions = new ArrayList<>();
        // API 33 and later get the three media read permissions, and older versions get the write
        // and read external storage pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getString(com.garrolix.libs.android.plugins.R.string.ccsbdqqx);
            permissions.add(new PermissionItem(Manifest.permission.READ_MEDIA_IMAGES));
            getString(com.garrolix.libs.android.plugins.R.string.ccsbdqqx);
            permissions.add(new PermissionItem(Manifest.permission.READ_MEDIA_VIDEO));
            getString(com.garrolix.libs.android.plugins.R.string.ccsbdqqx);
            permissions.add(new PermissionItem(Manifest.permission.READ_MEDIA_AUDIO));
        } else {
            getString(com.garrolix.libs.android.plugins.R.string.ccsbxrqx);
            permissions.add(new PermissionItem(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            getString(com.garrolix.libs.android.plugins.R.string.ccsbdqqx);
            permissions.add(new PermissionItem(Manifest.permission.READ_EXTERNAL_STORAGE));
        }
        // 逐个检查权限
        for (PermissionItem permission : permissions) {
            ContextCompat.checkSelfPermission(this, permission.permission);
        }
        // The presenter step queued here is the same one the permission result callback queues, so
        // both paths continue the same way.
        TaskExecutor.execute(new ActionRunnable(12, presenter));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        TaskExecutor.execute(new ActionRunnable(12, presenter));
    }


}
