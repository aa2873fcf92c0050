/*
 * Classifies files by their lower-cased extension, dot included. It holds fixed extension sets per
 * media kind, an extension-to-MIME table filled once at class load, and formats byte counts for
 * display. All lookups go through getExtension, so case and the dot are normalised in one place.
 */
package unnamed;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** File kinds by extension. Extensions are lower case with their dot, as ".png". */
public final class FileUtils {
    public static final Set<String> IMAGE_EXTENSIONS = new HashSet<>(Arrays.asList(".jpg", ".jpeg", ".png", ".bmp", ".webp", ".gif"));
    public static final Set<String> VIDEO_EXTENSIONS = new HashSet<>(Arrays.asList(".mp4", ".3gp", ".mkv", ".mov", ".avi"));
    public static final Set<String> AUDIO_EXTENSIONS = new HashSet<>(Arrays.asList(".mp3", ".aac", ".m4a", ".wav", ".ogg", ".flac"));
    public static final Set<String> FONT_EXTENSIONS = new HashSet<>(Arrays.asList(".ttf", ".otf"));
    /**
     * Filled only by the static block below and not changed afterwards by the code shown.
     */
    public static final Map<String, String> EXTENSION_TO_MIME = new HashMap<>();
    /** Every extension with a known MIME type. */
    public static final HashSet<String> EXTENSIONS = new HashSet<>();

    static {
        String[][] types = {
                {".jpg", "image/jpeg"}, {".jpeg", "image/jpeg"}, {".png", "image/png"}, {".bmp", "image/bmp"},
                {".webp", "image/webp"}, {".gif", "image/gif"}, {".mp4", "video/mp4"}, {".3gp", "video/3gpp"},
                {".mkv", "video/x-matroska"}, {".mov", "video/quicktime"}, {".avi", "video/x-msvideo"},
                {".mp3", "audio/mpeg"}, {".aac", "audio/aac"}, {".m4a", "audio/mp4"}, {".wav", "audio/x-wav"},
                {".ogg", "audio/ogg"}, {".flac", "audio/flac"}, {".txt", "text/plain"}, {".zip", "application/zip"},
                {".ttf", "font/ttf"}, {".otf", "font/otf"}, {".bin", "application/octet-stream"}};
        for (String[] type : types) {
            EXTENSION_TO_MIME.put(type[0], type[1]);
        }
        // Built from the table's keys, so adding a pair to types is enough for a new extension to
        // show up here as well.
        EXTENSIONS.addAll(EXTENSION_TO_MIME.keySet());
    }

    private FileUtils() {
    }

    public static boolean exists(File file) {
        // A null file counts as not existing instead of throwing.
        return file != null && file.exists();
    }

    /** The extension of a file name, with its dot, in lower case; "" when there is none. */
    public static String getExtension(String name) {
        // lastIndexOf takes the last dot: "archive.tar.gz" gives ".gz", ".nomedia" gives
        // ".nomedia", and "a." gives ".".
        int dot = name == null ? -1 : name.lastIndexOf('.');
        // Locale.ROOT keeps the lower-casing independent of the device language, so "PHOTO.JPG"
        // always becomes ".jpg".
        return dot < 0 ? "" : name.substring(dot).toLowerCase(Locale.ROOT);
    }

    /** A BMP image is turned into a PNG before another app opens it. */
    public static boolean requiresProcessing(String name) {
        return ".bmp".equals(getExtension(name));
    }

    public static String getMimeType(String name) {
        // Returns null for a missing or unlisted extension, such as ".docx" or a name without a
        // dot.
        return EXTENSION_TO_MIME.get(getExtension(name));
    }

    /** Sizes as "512B", "2.1KB", "3.4MB" or "1.2GB". */
    public static String formatSize(long size) {
        // Anything under 1024, including negative sizes, is shown as whole bytes, such as "512B".
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        // Divides while 1024 or more but stops at GB: 2150 gives 2.099 and "2.1KB"; 5000000000
        // goes 4882812.5, 4768.4, 4.66 and gives "4.7GB"; terabytes stay in GB, like "2048.0GB".
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.ROOT, "%.1f%s", value, units[unit]);
    }
}
