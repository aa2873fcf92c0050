/*
 * Tells the ActivityProvider base which activity class to use: AdAlbumPickerActivity, returned on
 * every call.
 */
package unnamed;

import com.garrolix.libs.android.plugins.activity.AdAlbumPickerActivity;

public final class AlbumPickerActivityProvider extends ActivityProvider {
    public AlbumPickerActivityProvider() {
        super();
    }

    @Override
    public final Class getActivityClass() {
        return AdAlbumPickerActivity.class;
    }
}
