/*
 * Decodes an image on a background executor and hands it to an ImageView only if the view still
 * wants that path. load tags the view with the path first, and run compares the tag before posting
 * the bitmap. This makes the newest request for a view win when rows are recycled. Local files are
 * downsampled by powers of two toward the requested size; remote images are decoded at full size.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images into views off the UI thread: a local path or an http(s) address, decoded near the
 * size the view asks for.
 */
public final class ImageLoader implements Runnable {
    public final String path;
    public final ImageView imageView;
    public final ImageSize size;

    public ImageLoader(String path, ImageView imageView, ImageSize size) {
        this.path = path;
        this.imageView = imageView;
        this.size = size;
    }

    public static void load(ImageView imageView, String path) {
        load(path, imageView, null);
    }

    public static void load(String path, ImageView imageView, ImageSize size) {
        // The tag is set before the job is queued, so a later load on the same view replaces it,
        // and this job's result is then dropped.
        imageView.setTag(path);
        TaskExecutor.execute(new ImageLoader(path, imageView, size));
    }

    /** The pixel size of an image file without decoding it; 0 x 0 when it is not an image. */
    public static ImageSize readSize(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        // outWidth and outHeight are -1 when the file cannot be decoded; clamping gives 0 x 0
        // instead.
        return new ImageSize(Math.max(options.outWidth, 0), Math.max(options.outHeight, 0), 0);
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        try {
            // Remote images ignore size and are decoded at full resolution.
            if (path.startsWith("http://") || path.startsWith("https://")) {
                HttpURLConnection connection = (HttpURLConnection) new URL(path).openConnection();
                InputStream input = connection.getInputStream();
                try {
                    bitmap = BitmapFactory.decodeStream(input);
                } finally {
                    IoUtils.closeQuietly(input);
                    connection.disconnect();
                }
            } else {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Without a positive target size the file is decoded at full size.
                if (size != null && size.width > 0 && size.height > 0) {
                    ImageSize full = readSize(new File(path));
                    int sample = 1;
                    // Doubles the sample while both halved sides still reach the target: 4000x3000
                    // for 138x138 gives 2, 4, 8 and 16, then stops at 32 because 3000/32 is 93, so
                    // the image decodes at 250x187.
                    while (full.width / (sample * 2) >= size.width && full.height / (sample * 2) >= size.height) {
                        sample *= 2;
                    }
                    options.inSampleSize = sample;
                }
                bitmap = BitmapFactory.decodeFile(path, options);
            }
        } catch (Exception e) {
            // A failure leaves the bitmap null, so the view simply keeps its current image.
            e.printStackTrace();
        }
        // The view may have been given another image while this one loaded.
        if (bitmap != null && path.equals(imageView.getTag())) {
            // View.post runs the update on the UI thread, since the view must not be changed from
            // this background thread.
            imageView.post(new TaskRunnable(20, bitmap, imageView));
        }
    }
}
