/*
 * Groups media under one folder: items starts empty and is filled by the caller, and coverUri
 * stays null until it is set.
 */
package unnamed;

import android.net.Uri;

import java.util.ArrayList;

/** An album of the picker: its name, its cover and its items. */
public final class MediaFolder {
    public String name;
    public Uri coverUri;
    public final ArrayList<MediaItem> items = new ArrayList<>();
}
