package com.garrolix.libs.android.common.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.MediaFolder;

/**
 * The plugin's album picker. Nothing in this build opens it; it has the members that
 * TaskRunnable and AlbumTask name.
 */
public class AlbumPickerActivity extends BaseActivity {
    public MediaFolder currentFolder;
    public List folders = new ArrayList();
    public List shownItems = new ArrayList();

    /** Ends the picker with the chosen uris. */
    public void deliverResult(List<Uri> uris) {
        Intent data = new Intent();
        data.putParcelableArrayListExtra("uris", new ArrayList<>(uris));
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
