/*
 * Invokable whose result depends on kind. Kind 0 returns the source as a List. Kind 1 invokes a
 * wrapped Invokable and turns SSLPeerUnverifiedException into an empty list. Any other kind
 * produces a DataStore's file and records its absolute path in a shared set of active files.
 */
package unnamed;

import java.io.File;
import java.util.List;
import java.util.Set;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TaggedSupplier extends FunctionBase implements Invokable {
    public final int kind;
    public final Object source;

    public TaggedSupplier(int i, Object obj) {
        super(0);
        this.kind = i;
        this.source = obj;
    }

    @Override // unnamed.Invokable
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return (List) this.source;
            case 1:
                try {
                    // The wrapped function may throw this checked exception without declaring it
                    if (false) {
                        throw (SSLPeerUnverifiedException) null;
                    }
                    return (List) ((Invokable) this.source).invoke();
                } catch (SSLPeerUnverifiedException e) {
                    // A peer-verification failure yields EmptyList.INSTANCE instead of an
                    // exception.
                    return EmptyList.INSTANCE;
                }
            default:
                File file = (File) ((FileDataStore) this.source).produceFile.invoke();
                // The absolute path is the key, so two File objects that name the same file
                // collide.
                String absolutePath = file.getAbsolutePath();
                // The check and the add run under one lock, so only one store can register a path;
                // the next one for the same path throws IllegalStateException.
                synchronized (FileDataStore.activeFilesLock) {
                    Set set = FileDataStore.activeFiles;
                    if (set.contains(absolutePath)) {
                        String message = "There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).";
                        throw new IllegalStateException(message);
                    }
                    set.add(absolutePath);
                }
                return file;
        }
    }
}
