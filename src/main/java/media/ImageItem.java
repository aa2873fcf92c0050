/*
 * Holds the uri of a picked or captured image for the FilePicker callbacks.
 */
package media;

import android.net.Uri;

/** A picked image, by its uri. */
public final class ImageItem {
    public final Uri uri;

    public ImageItem(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }
}
