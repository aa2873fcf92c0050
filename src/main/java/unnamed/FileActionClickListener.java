package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.garrolix.libs.android.common.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.common.activity.ImageViewerActivity;

import java.io.File;
import java.util.HashSet;
import java.util.List;

/**
 * Handles file-menu clicks. With action 0, button index 0 opens the file, 1 shares it, 2 renames
 * it and 3 asks for confirmation before deleting. Other indices do nothing. Any other action
 * deletes the file, whatever index arrives.
 */
public final class FileActionClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final FileLibraryActivity activity;
    public final FileItem item;

    public FileActionClickListener(FileLibraryActivity fileLibraryActivity, FileItem fileItem, int i) {
        this.action = i;
        this.activity = fileLibraryActivity;
        this.item = fileItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int action = this.action;
        FileLibraryActivity fileLibraryActivity = this.activity;
        FileItem fileItem = this.item;
        switch (action) {
            case 0:
                AppLogger logger = FileLibraryActivity.logger;
                boolean handled = true;
                if (i != 0) {
                    if (i != 1) {
                        if (i != 2) {
                            if (i == 3) {
                                // The confirm dialog carries a listener with action 1, which runs
                                // the delete branch.
                                fileLibraryActivity.showConfirmDialog(R.string.lib_common_ts, R.string.lib_common_qdsczyxm, R.string.lib_common_qd, new FileActionClickListener(fileLibraryActivity, fileItem, 1), R.string.lib_common_qx);
                                return;
                            }
                            return;
                        }
                        fileLibraryActivity.renameItem(fileItem);
                        return;
                    }
                    File file = fileItem.file;
                    AppLogger shareLogger = IntentUtils.logger;
                    HashSet extensions = FileUtils.EXTENSIONS;
                    String str = null;
                    // The share call gets a null string argument and the MIME type derived from
                    // the file name.
                    IntentUtils.shareFile(fileLibraryActivity, str, file, FileUtils.getMimeType(file.getName()));
                    return;
                } else if (fileItem.file != null && fileItem.file.exists()) {
                    File file2 = fileItem.file;
                    HashSet extensions = FileUtils.EXTENSIONS;
                    String mimeType = FileUtils.getMimeType(file2.getName());
                    if (mimeType == null) {
                        // An unknown MIME type becomes empty, so none of the prefix checks below
                        // match and the external opener is used.
                        mimeType = "";
                    }
                    String trim = mimeType.trim().toLowerCase();
                    if (trim.startsWith("image/")) {
                        String string = fileLibraryActivity.getString(R.string.file_provider_authorities);
                        // If the authority is still the library default, only a debug message is
                        // logged and the image is not opened at all, not even by the external
                        // opener.
                        if (string.equalsIgnoreCase("com.garrolix.libs.android.file_provider")) {
                            AppLogger imageLogger = FileLibraryActivity.logger;
                            imageLogger.debug("you must set the unique file_provider_authorities to your strings.xml");
                            return;
                        }
                        Uri[] uris = {FileProvider.getUriForFile(fileLibraryActivity, string, fileItem.file)};
                        Intent intent = new Intent(fileLibraryActivity, ImageViewerActivity.class);
                        intent.putExtra("IMAGE_URIS_JSON_FILES", ImageViewerActivity.buildUrisJson(fileLibraryActivity, uris));
                        // Only one image is passed, so the selected index is always 0.
                        intent.putExtra("SELECTED_INDEX", 0);
                        fileLibraryActivity.startActivity(intent);
                    } else if (!trim.startsWith("video/") && !trim.startsWith("audio/")) {
                        if (trim.startsWith("text/plain")) {
                            // The text viewer's return value decides whether the external opener
                            // is still needed.
                            handled = fileLibraryActivity.openTextFile(fileItem);
                        } else {
                            handled = false;
                        }
                    } else {
                        fileLibraryActivity.playMedia(fileItem);
                    }
                    // fall back to an external app when nothing else opened the file
                    if (!handled) {
                        File file3 = fileItem.file;
                        AppLogger openerLogger = IntentUtils.logger;
                        IntentUtils.openFile(fileLibraryActivity, FileUtils.getMimeType(file3.getName()), file3);
                    }
                    return;
                } else {
                    return;
                }
            default:
                AppLogger deleteLogger = FileLibraryActivity.logger;
                fileItem.file.delete();
                fileLibraryActivity.selectedAdapter.items.remove(fileItem);
                List list = fileLibraryActivity.fileAdapter.items;
                // The index is read before removal because notifyItemRemoved needs the old
                // position.
                int indexOf = list.indexOf(fileItem);
                if (indexOf >= 0) {
                    list.remove(fileItem);
                    fileLibraryActivity.fileAdapter.notifyItemRemoved(indexOf);
                    // wrapperAdapter is notified with the same index as fileAdapter.
                    fileLibraryActivity.wrapperAdapter.notifyItemRemoved(indexOf);
                }
                // The recent list is searched separately, since the item may be in either list,
                // both, or neither.
                List list2 = fileLibraryActivity.recentAdapter.items;
                int indexOf2 = list2.indexOf(fileItem);
                if (indexOf2 >= 0) {
                    list2.remove(fileItem);
                    fileLibraryActivity.recentAdapter.notifyItemRemoved(indexOf2);
                    return;
                }
                return;
        }
    }
}
