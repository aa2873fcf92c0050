/*
 * Works out the one folder the app saves into and names new output files there. isInAppStorage
 * reads a stored boolean that defaults to false, so the shared Documents folder is used until
 * setInAppStorage turns in-app storage on. getRootPath picks the folder from that setting, and
 * createOutputFile builds on getRootPath. The setting is read again on every call, so a switch
 * takes effect for the next file.
 */
package unnamed;

import android.content.Context;
import android.os.Environment;

import com.obvonor.tools.App;
import com.obvonor.tools.watermarker.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Where the app keeps its files: one root folder, in the app's own storage or in a folder named
 * after the app in the shared Documents folder, as the in-app storage setting says. Outputs are saved in
 * the root and the file library opens on it.
 */
public final class StorageUtils {
    /**
     * The getter and setter below share this preference key, so changing it loses the stored
     * choice.
     */
    public static final String PREF_KEY_INAPP_STORAGE = "PREF_KEY_INAPP_STORAGE";

    private StorageUtils() {
    }

    public static boolean isInAppStorage(Context context) {
        return PreferenceHelper.getInstance(context).getBoolean(PREF_KEY_INAPP_STORAGE, Boolean.FALSE);
    }

    public static void setInAppStorage(Context context, boolean inApp) {
        PreferenceHelper.getInstance(context).put(PREF_KEY_INAPP_STORAGE, inApp, true);
    }

    public static String getRootPath(Context context) {
        File root = isInAppStorage(context)
                ? new File(context.getFilesDir(), "files")
                : new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DOCUMENTS + "/" + context.getString(R.string.app_name));
        // The folder is created on every call when it is missing, so callers can write into the
        // returned path at once.
        if (!root.exists()) {
            root.mkdirs();
        }
        return root.getAbsolutePath();
    }

    /**
     * A new file in the root for an output of the given source name. With the file-name timestamp
     * setting on (the default) the time is added, as photo_205742.png; an existing name gets a
     * counter. The folder argument, when given, is a subfolder of the root.
     */
    public static File createOutputFile(App app, String sourceName, Object folder) {
        File dir = folder == null ? new File(getRootPath(app)) : new File(getRootPath(app), String.valueOf(folder));
        dir.mkdirs();
        String extension = FileUtils.getExtension(sourceName);
        String base = sourceName.substring(0, sourceName.length() - extension.length());
        if (PreferenceHelper.getInstance(app).getBoolean("PREF_KEY_FILE_NAME_TIMESTAMP", Boolean.TRUE)) {
            // Locale.ROOT keeps the digits ASCII in every device language, so photo.png saved at
            // 20:57:42 gets the base photo_205742.
            base = base + "_" + new SimpleDateFormat("HHmmss", Locale.ROOT).format(new Date());
        }
        File file = new File(dir, base + extension);
        // The counter starts at 1 and rises until a free name is found. If photo_205742.png and
        // photo_205742(1).png exist, the result is photo_205742(2).png. The file itself is not
        // created here.
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "(" + i + ")" + extension);
        }
        return file;
    }
}
