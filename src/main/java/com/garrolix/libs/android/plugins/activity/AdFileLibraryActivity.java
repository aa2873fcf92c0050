package com.garrolix.libs.android.plugins.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

/** The file library with the plugin's banner ad slot above the lists. */
public class AdFileLibraryActivity extends FileLibraryActivity {
    /** Opens the library on rootPath to pick files of the extensions: selectionType 0 one, 1 several. */
    public static void start(Activity activity, String rootPath, String[] extensions, int selectionType, int requestCode) {
        Intent intent = new Intent(activity, AdFileLibraryActivity.class);
        intent.putExtra(ROOT_PATH, rootPath);
        intent.putExtra(EXTENSIONS, extensions);
        intent.putExtra(SELECTION_TYPE, selectionType);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        showBannerAd(findViewById(com.garrolix.libs.android.common.R.id.ll_ad));
    }
}
