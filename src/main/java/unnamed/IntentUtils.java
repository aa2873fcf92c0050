/*
 * Builds intents that hand a file, a text or a uri to other apps, and copies images into the
 * shared media store. Files are exposed as content uris through getUri and the app's FileProvider
 * authority. Every launch here goes through start or startForResult, which turn a missing handler
 * into a false result instead of an exception. Launches from a plain context add
 * FLAG_ACTIVITY_NEW_TASK, so callers may pass the application context as well as an activity.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.obvonor.tools.App;
import com.obvonor.tools.watermarker.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** Hands files and links to other apps. */
public final class IntentUtils {
    public static final AppLogger logger = AppLogger.getLogger(IntentUtils.class);

    private IntentUtils() {
    }

    /** Opens the uri in another app with the given type; false when none can. */
    public static boolean openWith(String mimeType, Uri uri, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType);
        // The read grant lets the receiving app open the FileProvider uri, and NEW_TASK is
        // required when context is not an activity.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent);
    }

    public static Uri getUri(Context context, File file) {
        // The authority must match the provider the app declares, and the file must lie under a
        // path that provider exposes, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getString(R.string.file_provider_authorities), file);
    }

    public static boolean openFile(Context context, String mimeType, File file) {
        return openWith(mimeType == null ? "*/*" : mimeType, getUri(context, file), context);
    }

    public static boolean shareFile(Context context, String title, File file, String mimeType) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType == null ? "*/*" : mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, getUri(context, file));
        // The read grant goes on the inner send intent, which the chooser passes on to the chosen
        // app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(intent, title);
        // NEW_TASK goes on the chooser because the chooser is the intent that is actually started.
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, chooser);
    }

    public static boolean shareText(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // A null title leaves the chooser with the system's default title.
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, chooser);
    }

    public static boolean openUri(Context context, Uri uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(context, intent);
    }

    /** The store page of a package, or its web page when no store app is installed. */
    public static void openMarket(Context context, String packageName) {
        // openUri returns false only when no app handles market: links, so the web page is tried
        // only then, and its own result is dropped.
        if (!openUri(context, Uri.parse("market://details?id=" + packageName))) {
            openUri(context, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
        }
    }

    /** Copies an image into the shared Pictures collection; false when that fails. */
    public static boolean saveToAlbum(App app, File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, file.getName());
        String mimeType = FileUtils.getMimeType(file.getName());
        values.put(MediaStore.Images.Media.MIME_TYPE, mimeType == null ? "image/*" : mimeType);
        // RELATIVE_PATH places the image under Pictures/ followed by the app name; this column
        // exists from Android 10 onward.
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + app.getString(R.string.app_name));
        InputStream input = null;
        OutputStream output = null;
        try {
            // insert creates an empty media row and returns its uri, or null when the resolver
            // refuses, which ends the method before any stream is opened.
            Uri target = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (target == null) {
                return false;
            }
            input = new FileInputStream(file);
            output = app.getContentResolver().openOutputStream(target);
            // Any exception while opening or copying, including a null output stream, lands in the
            // catch and gives false.
            IoUtils.copy(input, output);
            return true;
        } catch (Exception e) {
            logger.debug("saveToAlbum: " + e);
            return false;
        } finally {
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
        }
    }

    /**
     * Only ActivityNotFoundException becomes false; other exceptions from startActivity, such as
     * SecurityException, still propagate to the caller.
     */
    public static boolean start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Like start, but the result comes back to the activity's onActivityResult under requestCode.
     */
    public static boolean startForResult(android.app.Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
