/*
 * Applies list changes on the UI thread. Kind 1 removes the given items from all three adapters'
 * lists, refreshes them and then queues FileLibraryTask step 2. Any other kind replaces the recent
 * list with the given items.
 */
package unnamed;

import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * List changes of the file library on the UI thread: 1 drops deleted files from every list,
 * 2 shows the scanned recent files.
 */
public final class FileLibraryListTask implements Runnable {
    public final FileLibraryActivity activity;
    public final List<FileItem> items;
    public final int kind;

    public FileLibraryListTask(FileLibraryActivity activity, List<FileItem> items, int kind) {
        this.activity = activity;
        this.items = items;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            // Copying first keeps the removals correct even when items is one of the three adapter
            // lists, which would otherwise be emptied by the first removeAll.
            List<FileItem> deleted = new ArrayList<>(items);
            activity.fileAdapter.items.removeAll(deleted);
            activity.recentAdapter.items.removeAll(deleted);
            activity.selectedAdapter.items.removeAll(deleted);
            activity.fileAdapter.notifyDataSetChanged();
            activity.recentAdapter.notifyDataSetChanged();
            activity.selectedAdapter.notifyDataSetChanged();
            // Queued rather than run directly, so step 2 runs after these list updates have been
            // applied.
            activity.runOnUi(new FileLibraryTask(activity, 2));
        } else {
            // Any kind other than 1 takes this path, so the recent list is replaced, never merged.
            activity.recentAdapter.items.clear();
            activity.recentAdapter.items.addAll(items);
            activity.recentAdapter.notifyDataSetChanged();
        }
    }
}
