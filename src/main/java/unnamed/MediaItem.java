/*
 * Describes one scanned media file. thumbnailUri stays null and width and height stay 0 until they
 * are filled, and prepareThumbnail copies uri so that the row has an image to show.
 */
package unnamed;

import android.net.Uri;

/** A media file of the album picker. mediaKind 2 is an image, 3 audio, 4 video. */
public final class MediaItem {
    public String name;
    public Uri uri;
    public long size;
    public int mediaKind;
    public boolean isImage;
    public Uri thumbnailUri;
    public int width;
    public int height;

    /** Audio and video show their own uri as the thumbnail. */
    public void prepareThumbnail() {
        thumbnailUri = uri;
    }
}
