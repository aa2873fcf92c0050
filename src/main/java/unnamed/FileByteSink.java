/*
 * Provides a Guava byte sink in one of two modes fixed by the constructor used. Kind 1 writes to a
 * file, appending only when the mode set holds APPEND, and prints itself as Files.asByteSink; kind
 * 0 wraps a char sink so the bytes written are encoded to text through the given BaseEncoding.
 */
package unnamed;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.BaseEncoding;
import com.google.common.io.ByteSink;
import com.google.common.io.CharSink;
import com.google.common.io.FileWriteMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileByteSink extends ByteSink {

    public final int kind;

    public final Object target;

    /**
     * Holds the ImmutableSet of write modes for a file sink or the BaseEncoding for a char sink,
     * while target holds the File or the CharSink.
     */
    public final Object options;

    public FileByteSink(File file, FileWriteMode[] modes) {
        this.kind = 1;
        this.target = (File) Preconditions.checkNotNull(file);
        this.options = ImmutableSet.copyOf(modes);
    }

    public FileByteSink(BaseEncoding encoding, CharSink charSink) {
        this.kind = 0;
        this.options = encoding;
        this.target = charSink;
    }

    @Override
    public final OutputStream openStream() throws IOException {
        switch (this.kind) {
            case 0:
                return ((BaseEncoding) this.options).encodingStream(((CharSink) this.target).openStream());
            default:
                return new FileOutputStream((File) this.target,
                        ((ImmutableSet) this.options).contains(FileWriteMode.APPEND));
        }
    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "Files.asByteSink(" + (File) this.target + ", " + (ImmutableSet) this.options + ")";
            default:
                return super.toString();
        }
    }
}
