/*
 * Shares one Handler bound to the main looper, so work posted to it runs on the UI thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** A handler on the UI thread. */
public final class MainThread {
    public static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }
}
