package com.garrolix.libs.android.plugins.activity;

import com.garrolix.libs.android.common.activity.ImageViewerActivity;

/** The image viewer as the plugin opens it for records. */
public class AdImageViewerActivity extends ImageViewerActivity {
}
