/*
 * Wraps a File so list operations compare by path: equals and hashCode follow the file, which
 * removeAll and contains in the library's lists rely on.
 */
package unnamed;

import java.io.File;

/** A file or folder of the file library. */
public final class FileItem {
    public final File file;

    public FileItem(File file) {
        this.file = file;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FileItem && file.equals(((FileItem) other).file);
    }

    @Override
    public int hashCode() {
        return file.hashCode();
    }
}
