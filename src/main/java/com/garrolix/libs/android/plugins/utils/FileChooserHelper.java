/*
 * Starts the camera for a file input and turns its result into a FileChooserCallback answer. bind
 * must come before choose, because both the failure in choose and the result in
 * handleActivityResult go to the bound callback. photoUri carries the output location from choose
 * to the result, so a second choose before the result replaces it.
 */
package com.garrolix.libs.android.plugins.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

import media.ImageItem;
import picker.FilePicker;
import unnamed.IntentUtils;

/**
 * Takes a photo for a page's file input: choose starts the camera, and the answer goes to the
 * bound screen's FileChooserCallback (null when cancelled, an error when there is no camera).
 */
public final class FileChooserHelper {
    /**
     * The request code that handleActivityResult matches.
     */
    public static final int REQUEST_CAMERA = 2001;
    public FilePicker.FileChooserCallback callback;
    public Uri photoUri;

    public void bind(FilePicker.FileChooserCallback callback) {
        this.callback = callback;
    }

    public void choose(Activity activity, int count) {
        // The millisecond timestamp gives each photo its own name in the cache folder.
        File photo = new File(activity.getCacheDir(), "photo_" + System.currentTimeMillis() + ".jpg");
        photoUri = IntentUtils.getUri(activity, photo);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write to the uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (!IntentUtils.startForResult(activity, intent, REQUEST_CAMERA)) {
            callback.onPickError("no camera");
        }
    }

    /** True when the result was the camera's. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CAMERA) {
            // Returning false lets the caller pass results with other request codes on.
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            // The image is taken from photoUri, because the camera writes to EXTRA_OUTPUT rather
            // than returning the photo in data.
            callback.onFilesChosen(true, false, new ImageItem[]{new ImageItem(photoUri)});
        } else {
            callback.onFilesChosen(false, false, null);
        }
        return true;
    }
}
