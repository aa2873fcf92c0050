/*
 * Walks every folder under root on a background executor, collecting files whose extension is in
 * the wanted set. Results are sorted newest first, cut to 100, and posted back to the callback
 * screen as a kind-2 FileLibraryListTask. callback must be set before scan is called, and the
 * hidden-files setting is read once per scan.
 */
package unnamed;

import android.content.Context;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Finds the files of the given extensions under the library's root, newest first, off the UI
 * thread, and hands them to the callback screen. Hidden files count when the setting says so.
 */
public final class FileScanner implements Runnable, Comparator<FileItem> {
    /**
     * Caps the recent list; for 250 matches, only the 100 newest reach the screen.
     */
    public static final int MAX_RESULTS = 100;
    public FileLibraryActivity callback;
    public File root;
    public String[] extensions;
    public boolean includeHidden;

    public FileScanner(File root) {
        this.root = root;
    }

    public void scan(Context context, String[] extensions) {
        this.extensions = extensions;
        // Hidden files are included unless the preference was stored as false.
        this.includeHidden = PreferenceHelper.getInstance(context).getBoolean("PREF_KEY_INCLUDE_HIDDEN_FILES", Boolean.TRUE);
        TaskExecutor.execute(this);
    }

    @Override
    public void run() {
        List<FileItem> found = new ArrayList<>();
        collect(root, found);
        Collections.sort(found, this);
        // The subList is copied so the posted list is independent of found; min keeps an empty or
        // short result from going out of range.
        List<FileItem> recent = new ArrayList<>(found.subList(0, Math.min(MAX_RESULTS, found.size())));
        callback.runOnUi(new FileLibraryListTask(callback, recent, 2));
    }

    public void collect(File dir, List<FileItem> found) {
        File[] children = dir.listFiles();
        // listFiles gives null for a folder that cannot be read, so that branch is skipped
        // quietly.
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A hidden folder skipped here is not descended into, so none of its files are found,
            // however they are named.
            if (child.isHidden() && !includeHidden) {
                continue;
            }
            if (child.isDirectory()) {
                // Recursion depth follows the folder depth below root.
                collect(child, found);
            } else if (matches(child.getName())) {
                found.add(new FileItem(child));
            }
        }
    }

    public boolean matches(String name) {
        String extension = FileUtils.getExtension(name);
        for (String wanted : extensions) {
            // getExtension keeps the dot, so wanted extensions must carry it too: ".JPG" matches
            // "a.jpg", but "jpg" matches nothing.
            if (wanted.equalsIgnoreCase(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int compare(FileItem a, FileItem b) {
        // b before a gives descending order, so the most recently modified file comes first.
        return Long.compare(b.file.lastModified(), a.file.lastModified());
    }
}
