/*
 * Runs one piece of file work chosen by mode and then always hides the helper's loading indicator.
 * Mode 0 saves to the album, mode 1 re-encodes an image as PNG and opens it, and any other mode
 * downloads url into file. Results go back through the helper's activity, as toasts for modes 0
 * and 1 and through a FileResult posted to the UI thread for downloads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obvonor.tools.watermarker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Background file work of the remote records: 0 copies the file to the album, 1 turns an image
 * other apps may not open (see FileUtils.requiresProcessing) into a PNG and opens that, 2
 * downloads url into file and hands it to the callback.
 */
public final class FileJob implements Runnable {
    public final RemoteRecordsHelper helper;
    public final File file;
    public final int mode;
    public final String url;
    public final FileCallback callback;

    public FileJob(RemoteRecordsHelper helper, File file, int mode) {
        // Leaves url and callback null, so this constructor only suits modes 0 and 1.
        this(helper, file, mode, null, null);
    }

    public FileJob(RemoteRecordsHelper helper, File file, int mode, String url, FileCallback callback) {
        this.helper = helper;
        this.file = file;
        this.mode = mode;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0: {
                boolean saved = IntentUtils.saveToAlbum(helper.context, file);
                // The toast is chosen by the boolean result alone; no exception from saveToAlbum
                // is caught here.
                helper.activity.showToast(saved ? R.string.ybcdxc : R.string.bcsb);
                break;
            }
            case 1: {
                // decodeFile returns null for a file it cannot decode; the compress call below
                // then throws inside the try, and the failure toast is shown.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                // The PNG lands in the cache folder under the original name plus ".png", so
                // "scan.bmp" becomes "scan.bmp.png", and it overwrites an earlier copy of that
                // name.
                File png = new File(helper.activity.getCacheDir(), file.getName() + ".png");
                OutputStream output = null;
                try {
                    output = new FileOutputStream(png);
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
                    IntentUtils.openFile(helper.activity, "image/png", png);
                } catch (Exception e) {
                    helper.activity.showToast(R.string.bcsb);
                } finally {
                    // The stream is closed before the bitmap is recycled, in both the success and
                    // the failure path.
                    IoUtils.closeQuietly(output);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
                break;
            }
            // Every mode other than 0 and 1 lands here, so url and callback must be set for it.
            default: {
                File result = null;
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    InputStream input = connection.getInputStream();
                    OutputStream output = new FileOutputStream(file);
                    try {
                        IoUtils.copy(input, output);
                    } finally {
                        IoUtils.closeQuietly(input);
                        IoUtils.closeQuietly(output);
                    }
                    // result becomes the file only after the whole copy finished, so any exception
                    // from opening, reading or writing leaves it null.
                    result = file;
                } catch (Exception e) {
                    AppLogger.getLogger(FileJob.class).debug("download " + url + ": " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
                // The callback is posted even on failure, receiving null, so a caller waiting on
                // it is always answered.
                helper.activity.runOnUi(new FileResult(callback, result));
                break;
            }
        }
        // Runs after every mode's work, whether it succeeded or failed.
        helper.activity.hideLoading();
    }

    /** Hands a downloaded file to its callback on the UI thread. */
    public static final class FileResult implements Runnable {
        public final FileCallback callback;
        public final File file;

        public FileResult(FileCallback callback, File file) {
            this.callback = callback;
            this.file = file;
        }

        @Override
        public void run() {
            // callback must not be null here; only the five-argument constructor sets it.
            callback.onFile(file);
        }
    }
}
