/*
 * A single-method callback that takes a File; the download job passes null when the download
 * failed.
 */
package unnamed;

import java.io.File;

/** Receives a local copy of a file. */
public interface FileCallback {
    void onFile(File file);
}
