package unnamed;

import android.content.Intent;
import android.os.Build;
import android.provider.MediaStore;

import androidx.appcompat.app.AlertDialog;

import com.garrolix.libs.android.common.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Each step is one action of the file library screen. Steps 0 and 1 post step 5 or 3, which
 * refresh the adapters and then post step 2 to update the counter.
 */
public final class FileLibraryTask implements Runnable {
    public final int step;

    public final FileLibraryActivity activity;

    public FileLibraryTask(FileLibraryActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.step) {
            // Inverts the selection. Selected files are deselected and accepted unselected files
            // are selected, stopping once maxCount is reached.
            case 0:
                final FileLibraryActivity activity = this.activity;

                final List<FileItem> selectedFileItems = activity.selectedAdapter.items;
                final List<FileItem> allFileItems = activity.fileAdapter.items;

                if (allFileItems != null) {
                    for (final FileItem fileItem : allFileItems) {
                        if (selectedFileItems.contains(fileItem)) {
                            selectedFileItems.indexOf(fileItem);

                            selectedFileItems.remove(fileItem);
                        } else {
                            // Files whose name is not accepted are never added.
                            if (! activity.isAccepted(fileItem.file.getName())) {
                                continue;
                            }
                            selectedFileItems.add(fileItem);
                            // A maxCount of zero or less means no limit.
                            if (activity.maxCount > 0 && selectedFileItems.size() >= activity.maxCount) {
                                break;
                            }
                        }
                    }
                    // Trims from the end so the earliest selections survive. For example, maxCount
                    // 9 with 11 selected drops the last two. The tip also shows when the count
                    // lands exactly on maxCount.
                    if (activity.maxCount > 0 && selectedFileItems.size() >= activity.maxCount) {
                        while (selectedFileItems.size() > activity.maxCount) {
                            final int removePosition = selectedFileItems.size() - 1;
                            selectedFileItems.remove(removePosition);
                        }
                        String msg = activity.getString(R.string.lib_common_nzdxzjztp);
                        activity.showMaxCountTip(activity.maxCount, msg);
                    }
                }
                // The adapters are refreshed through runOnUi only after the list changes are
                // finished.
                activity.runOnUi(new FileLibraryTask(activity, 5));
                return;
            // Select all. Adds every accepted, unselected file and keeps existing selections,
            // until maxCount is reached.
            case 1:
                final FileLibraryActivity activity2 = this.activity;
                final List<FileItem> selectedFileItems2 = activity2.selectedAdapter.items;
                final List<FileItem> allFileItems2 = activity2.fileAdapter.items;
                if (allFileItems2 != null) {
                    for (final FileItem fileItem4 : allFileItems2) {
                        if (!selectedFileItems2.contains(fileItem4) && activity2.isAccepted(fileItem4.file.getName())) {
                            selectedFileItems2.add(fileItem4);
                        }
                        // The limit is checked after every file, so a selection that is already
                        // full gains nothing once the trim below runs.
                        if (activity2.maxCount > 0 && selectedFileItems2.size() >= activity2.maxCount) {
                            break;
                        }
                    }
                    if (activity2.maxCount > 0 && selectedFileItems2.size() >= activity2.maxCount) {
                        while (selectedFileItems2.size() > activity2.maxCount) {
                            selectedFileItems2.remove(selectedFileItems2.size() - 1);
                        }
                        String msg2 = activity2.getString(R.string.lib_common_nzdxzjztp);
                        activity2.showMaxCountTip(activity2.maxCount, msg2);
                    }
                }
                activity2.runOnUi(new FileLibraryTask(activity2, 3));
                return;
            case 2:
                final FileLibraryActivity activity3 = this.activity;
                final List<FileItem> selectedFileItems3 = activity3.selectedAdapter.items;
                // The counter reads "selected/max", for example "3/9", or just the count when
                // there is no limit.
                if (activity3.maxCount > 0) {
                    activity3.countView.setText(new StringBuilder().append(selectedFileItems3.size()).append(
                            "/").append(activity3.maxCount).toString());
                } else {
                    activity3.countView.setText(new StringBuilder().append("").append(selectedFileItems3.size()).toString());
                }
                return;
            // Refreshes folders, files and selection, then updates the counter and hides the
            // loading view.
            case 3:
                final FileLibraryActivity activity4 = this.activity;
                activity4.folderAdapter.notifyDataSetChanged();
                activity4.fileAdapter.notifyDataSetChanged();
                activity4.selectedAdapter.notifyDataSetChanged();
                activity4.runOnUi(new FileLibraryTask(activity4, 2));
                activity4.hideLoading();
                return;
            // Deletes each selected file from disk and then posts the list update for the items
            // deleted. With nothing selected it only shows a toast.
            case 4:
                final FileLibraryActivity activity5 = this.activity;
                final List<FileItem> selectedFileItems4 = activity5.selectedAdapter.items;
                if (selectedFileItems4 != null && selectedFileItems4.size() > 0) {
                    final List<FileItem> deletedItems = new ArrayList<>();
                    for (int i = 0; i < selectedFileItems4.size(); ++i) {
                        final FileItem   fileItem   = selectedFileItems4.get(i);
                        final File file = fileItem.file;
                        if (file.delete()) {// 删除
                            deletedItems.add(fileItem);
                        }
                    }
                    activity5.runOnUi(new FileLibraryListTask(activity5, deletedItems, 1));
                    activity5.hideLoading();
                    return;
                }
                activity5.showToast(activity5.getString(R.string.lib_common_swxzrhxm));
                activity5.hideLoading();
                return;
            // Same refresh as step 3, used after toggling.
            case 5:
                final FileLibraryActivity activity6 = this.activity;
                activity6.folderAdapter.notifyDataSetChanged();
                activity6.fileAdapter.notifyDataSetChanged();
                activity6.selectedAdapter.notifyDataSetChanged();
                activity6.runOnUi(new FileLibraryTask(activity6, 2));
                activity6.hideLoading();
                return;
            case 6:
                final FileLibraryActivity fileLibraryActivity7 = this.activity;
                PickMediaType pickType = FileLibraryActivity.PICK_MEDIA_TYPE;
                fileLibraryActivity7.refreshFiles();
                return;
            // The screen is set as the scan callback before either scan starts, so the results
            // come back to it.
            case 7:
                final FileLibraryActivity activity8 = this.activity;
                Set<String> set = activity8.acceptTypes;
                // 接受的类型
                String[] mimeTypes = null;
                if (set != null && set.size() > 0) {
                    mimeTypes = set.toArray(new String[0]);
                }
                FileScanner helper = activity8.getScanner();
                helper.callback = activity8;
                // 有接受类型就过滤接受类型的文件
                if (mimeTypes != null) {
                    activity8.getScanner().scan(activity8, mimeTypes);
                }
                // 没有接受类型就扫描默认类型的文件
                else {
                    FileScanner helper2 = activity8.getScanner();
                    // A set drops any extension that appears in more than one media group.
                    Set<String> imageMimeSet = new HashSet<>();
                    imageMimeSet.addAll(FileUtils.IMAGE_EXTENSIONS);
                    imageMimeSet.addAll(FileUtils.VIDEO_EXTENSIONS);
                    imageMimeSet.addAll(FileUtils.AUDIO_EXTENSIONS);
                    helper2.scan(activity8, imageMimeSet.toArray(new String[0]));
                }
                return;
            case 8:
                FileLibraryActivity activity9 = this.activity;
                MediaPickLauncher pickVisualMediaLauncher = activity9.pickMediaLauncher;
                if (pickVisualMediaLauncher != null) {
                    // The system picker limit is available from API 33, or from API 30 with SDK
                    // extension 2 or higher. Elsewhere the request is unbounded.
                    int limit = (Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 30 && SdkExtensionCompat.getVersion() >= 2) ?
                            MediaStore.getPickImagesMaxLimit() : Integer.MAX_VALUE;

                    PickMediaRequest request = new PickMediaRequest();
                    request.maxItems = limit;
                    request.mediaType = PickMediaType.DEFAULT;
                    pickVisualMediaLauncher.launch(request);
                } else {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity9);
                    alertDialogBuilder.setItems(R.array.lib_common_pick_album_items, new FileLibraryClickListener(activity9, 2));
                    alertDialogBuilder.create().show();
                }
                return;
            // Maps accepted extensions to MIME types for the document picker and skips unknown ones
            // and the generic octet-stream type.
            case 9:
                final FileLibraryActivity activity10 = this.activity;
                final HashSet<String> accept = new HashSet<>();
                final Set<String> set2 = activity10.acceptTypes;
                if (set2 != null && set2.size() > 0) {
                    for (final String type : set2) {
                        final String mimeType = StringUtils.isEmpty(type) ? null
                                : (String) FileUtils.EXTENSION_TO_MIME.get(type.toLowerCase().trim());
                        if (mimeType == null || "application/octet-stream".equalsIgnoreCase(mimeType)) {
                            continue;
                        }
                        accept.add(mimeType);
                    }
                }
                final Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                // Flags 1, 2 and 128 grant read, write and prefix URI permission.
                intent.addFlags(1);
                intent.addFlags(2);
                intent.addFlags(128);
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", true);
                intent.setType("*/*");
                if (accept.size() > 0) {
                    intent.putExtra("android.intent.extra.MIME_TYPES", accept.toArray(new String[0]));
                }
                // A device may have no handler for OPEN_DOCUMENT; that case shows a toast instead
                // of crashing.
                try {
                    activity10.startActivityForResult(intent, 102);
                } catch (final Exception e) {
                    e.printStackTrace();
                    activity10.showToast(R.string.lib_common_waznzwjglq);
                }
                return;
            // Any other step reopens the current directory.
            default:
                FileLibraryActivity activity11 = this.activity;
                activity11.openDirectory(activity11.currentDirectory);
                return;
        }
    }
}
