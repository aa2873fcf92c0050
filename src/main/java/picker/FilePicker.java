/*
 * Holds only the callback type through which image picks report their results or errors. The class
 * cannot be instantiated.
 */
package picker;

import media.ImageItem;

/** Picking images for a page: the answer comes back through FileChooserCallback. */
public final class FilePicker {
    private FilePicker() {
    }

    public interface FileChooserCallback {
        /** The picked images, or null when the person cancelled. */
        void onFilesChosen(boolean isCamera, boolean isAlbum, ImageItem[] items);

        void onPickError(String message);
    }
}
