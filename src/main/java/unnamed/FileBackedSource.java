/*
 * A Guava ByteSource over a FileBackedOutputStream; openStream hands the buffer to
 * FileBackedOutputStream.a whatever the type. With type 0, finalization resets the buffer, which
 * deletes any file the data spilled to, and prints any error to standard error instead of
 * throwing. Other types fall back to the default finalize.
 */
package unnamed;

import com.google.common.io.ByteSource;
import com.google.common.io.FileBackedOutputStream;

import java.io.FileNotFoundException;
import java.io.InputStream;

public final class FileBackedSource extends ByteSource {
    public final int type;
    public final FileBackedOutputStream buffer;

    public FileBackedSource(FileBackedOutputStream buffer, int type) {
        this.type = type;
        this.buffer = buffer;
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.type) {
            case 0:
                try {
                    this.buffer.reset();
                } catch (Throwable t) {
                    t.printStackTrace(System.err);
                }
                break;
            default:
                super.finalize();
                break;
        }
    }

    @Override
    public final InputStream openStream() throws FileNotFoundException {
        InputStream a;
        switch (this.type) {
            case 0:
                FileBackedOutputStream buffer = this.buffer;
                a = FileBackedOutputStream.a(buffer);
                break;
            default:
                a = FileBackedOutputStream.a(this.buffer);
        }
        return a;
    }
}
