package com.garrolix.libs.android.common.imagepicker.activity;

import android.view.View;

import java.io.File;

import unnamed.BaseActivity;

/**
 * The plugin's crop screen. Nothing in this build opens it; it has the members that TaskRunnable
 * and CropResultAction name.
 */
public class CropImageActivity extends BaseActivity {
    public View maskView;
    public File outputFile;
    public int outputWidth;
    public int outputHeight;
}
