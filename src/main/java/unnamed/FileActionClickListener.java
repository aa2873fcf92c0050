/*
 * Dialog click handler for a file in FileLibraryActivity, where action picks the dialog it serves.
 * With action 0 it handles the item-options list: open, share, rename, or a delete confirmation
 * whose positive button gets a new listener with action 1. Any other action deletes the file and
 * removes the item from the selected, file and recent lists, notifying each adapter of the removed
 * position.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.garrolix.libs.android.common.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.common.activity.ImageViewerActivity;

import java.io.File;
import java.util.List;

public final class FileActionClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 for the options list; any other value runs the delete branch.
     */
    public final int action;
    public final FileLibraryActivity activity;
    public final FileItem item;

    public FileActionClickListener(FileLibraryActivity activity, FileItem item, int action) {
        this.action = action;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (action) {
            case 0:
                boolean handled = true;
                // which is the tapped row: 0 opens, 1 shares, 2 renames, 3 asks for confirmation,
                // and other rows do nothing.
                if (which != 0) {
                    if (which != 1) {
                        if (which != 2) {
                            if (which == 3) {
                                activity.showConfirmDialog(R.string.lib_common_ts, R.string.lib_common_qdsczyxm, R.string.lib_common_qd, new FileActionClickListener(activity, item, 1), R.string.lib_common_qx);
                                return;
                            }
                            return;
                        }
                        activity.renameItem(item);
                        return;
                    }
                    File file = item.file;
                    IntentUtils.shareFile(activity, null, file, FileUtils.getMimeType(file.getName()));
                    return;
                } else if (item.file != null && item.file.exists()) {
                    File file = item.file;
                    String mimeType = FileUtils.getMimeType(file.getName());
                    // A null type becomes empty, so every prefix check below fails and the file
                    // goes to the external opener.
                    if (mimeType == null) {
                        mimeType = "";
                    }
                    String type = mimeType.trim().toLowerCase();
                    if (type.startsWith("image/")) {
                        String authority = activity.getString(R.string.file_provider_authorities);
                        // If the authority still equals the library's own default, image opening
                        // is refused and only logged, with no external fallback.
                        if (authority.equalsIgnoreCase("com.garrolix.libs.android.file_provider")) {
                            FileLibraryActivity.logger.debug("you must set the unique file_provider_authorities to your strings.xml");
                            return;
                        }
                        // The FileProvider content URI is sent as JSON with index 0, so the viewer
                        // opens on this single image.
                        Uri[] uris = {FileProvider.getUriForFile(activity, authority, item.file)};
                        Intent intent = new Intent(activity, ImageViewerActivity.class);
                        intent.putExtra("IMAGE_URIS_JSON_FILES", ImageViewerActivity.buildUrisJson(activity, uris));
                        intent.putExtra("SELECTED_INDEX", 0);
                        activity.startActivity(intent);
                    } else if (!type.startsWith("video/") && !type.startsWith("audio/")) {
                        // Only text/plain opens in the app, and openTextFile's result decides the
                        // fallback; other types set handled to false.
                        if (type.startsWith("text/plain")) {
                            handled = activity.openTextFile(item);
                        } else {
                            handled = false;
                        }
                    } else {
                        activity.playMedia(item);
                    }
                    // fall back to an external app when nothing else opened the file
                    if (!handled) {
                        IntentUtils.openFile(activity, FileUtils.getMimeType(file.getName()), file);
                    }
                    return;
                } else {
                    return;
                }
            default:
                // Reached from the confirmation listener. Each position is read before removal
                // because notifyItemRemoved needs the old index; an item absent from a list (index
                // -1) triggers no notification.
                item.file.delete();
                activity.selectedAdapter.items.remove(item);
                List files = activity.fileAdapter.items;
                int index = files.indexOf(item);
                if (index >= 0) {
                    files.remove(item);
                    activity.fileAdapter.notifyItemRemoved(index);
                    // wrapperAdapter is told the same position as fileAdapter.
                    activity.wrapperAdapter.notifyItemRemoved(index);
                }
                List recent = activity.recentAdapter.items;
                int recentIndex = recent.indexOf(item);
                if (recentIndex >= 0) {
                    recent.remove(item);
                    activity.recentAdapter.notifyItemRemoved(recentIndex);
                    return;
                }
                return;
        }
    }
}
