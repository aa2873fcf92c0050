/*
 * Runs one step of the file library screen, picked by the step number given at construction,
 * against the activity's adapters and selection list. Selection steps 0 and 1 change the list and
 * then post step 5 or 3 to the UI; those refresh all three adapters, post step 2 to redraw the
 * selection count and hide the loading indicator. Other steps delete the selection, refresh or
 * scan files, open a media or document picker, or reopen the current directory. The selected
 * adapter's item list is the shared selection state that the steps read or edit in place.
 */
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

public final class FileLibraryTask implements Runnable {
    /**
     * Selects the branch of run; a number outside 0 to 9 opens the current directory.
     */
    public final int step;

    public final FileLibraryActivity activity;

    public FileLibraryTask(FileLibraryActivity activity, int step) {
        this.step = step;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.step) {
            // Inverts the selection over all listed files: selected items are dropped and
            // unselected accepted ones are added, stopping once an added item brings the count to
            // maxCount when that is above zero.
            case 0: {
                final List<FileItem> selectedFileItems = activity.selectedAdapter.items;
                final List<FileItem> allFileItems = activity.fileAdapter.items;

                if (allFileItems != null) {
                    for (final FileItem fileItem : allFileItems) {
                        if (selectedFileItems.contains(fileItem)) {
                            selectedFileItems.remove(fileItem);
                        } else {
                            if (! activity.isAccepted(fileItem.file.getName())) {
                                continue;
                            }
                            selectedFileItems.add(fileItem);
                            if (activity.maxCount > 0 && selectedFileItems.size() >= activity.maxCount) {
                                break;
                            }
                        }
                    }
                    // Trims any excess from the end and shows the limit tip whenever the count has
                    // reached the limit, even when nothing was trimmed; with maxCount 9 and
                    // exactly 9 selected the tip still appears.
                    if (activity.maxCount > 0 && selectedFileItems.size() >= activity.maxCount) {
                        while (selectedFileItems.size() > activity.maxCount) {
                            final int removePosition = selectedFileItems.size() - 1;
                            selectedFileItems.remove(removePosition);
                        }
                        String msg = activity.getString(R.string.lib_common_nzdxzjztp);
                        activity.showMaxCountTip(activity.maxCount, msg);
                    }
                }
                // Posts the refresh instead of running it here, so the adapter updates go through
                // the activity's UI runner.
                activity.runOnUi(new FileLibraryTask(activity, 5));
                return;
            }
            // Selects every accepted file not yet selected and keeps items already chosen; the
            // loop stops as soon as the selection reaches maxCount, so later files are skipped.
            case 1: {
                final List<FileItem> selectedFileItems = activity.selectedAdapter.items;
                final List<FileItem> allFileItems = activity.fileAdapter.items;
                if (allFileItems != null) {
                    for (final FileItem fileItem : allFileItems) {
                        if (!selectedFileItems.contains(fileItem) && activity.isAccepted(fileItem.file.getName())) {
                            selectedFileItems.add(fileItem);
                        }
                        if (activity.maxCount > 0 && selectedFileItems.size() >= activity.maxCount) {
                            break;
                        }
                    }
                    if (activity.maxCount > 0 && selectedFileItems.size() >= activity.maxCount) {
                        while (selectedFileItems.size() > activity.maxCount) {
                            selectedFileItems.remove(selectedFileItems.size() - 1);
                        }
                        String msg = activity.getString(R.string.lib_common_nzdxzjztp);
                        activity.showMaxCountTip(activity.maxCount, msg);
                    }
                }
                activity.runOnUi(new FileLibraryTask(activity, 3));
                return;
            }
            case 2: {
                final List<FileItem> selectedFileItems = activity.selectedAdapter.items;
                // A positive maxCount shows the count against the limit, such as 3/9; zero or less
                // means no limit and shows only the count.
                if (activity.maxCount > 0) {
                    activity.countView.setText(new StringBuilder().append(selectedFileItems.size()).append(
                            "/").append(activity.maxCount).toString());
                } else {
                    activity.countView.setText(new StringBuilder().append("").append(selectedFileItems.size()).toString());
                }
                return;
            }
            // Steps 3 and 5 do the same refresh; the count redraw is posted as its own step 2.
            case 3:
                activity.folderAdapter.notifyDataSetChanged();
                activity.fileAdapter.notifyDataSetChanged();
                activity.selectedAdapter.notifyDataSetChanged();
                activity.runOnUi(new FileLibraryTask(activity, 2));
                activity.hideLoading();
                return;
            // Deletes each selected file from disk and then posts the list update for the items
            // deleted. With nothing selected it only shows a toast.
            case 4: {
                final List<FileItem> selectedFileItems = activity.selectedAdapter.items;
                if (selectedFileItems != null && selectedFileItems.size() > 0) {
                    final List<FileItem> deletedItems = new ArrayList<>();
                    // Only files whose delete call succeeds are passed on, so a failed delete
                    // leaves its item listed; the selection list is not changed in this loop.
                    for (int i = 0; i < selectedFileItems.size(); ++i) {
                        final FileItem fileItem = selectedFileItems.get(i);
                        final File file = fileItem.file;
                        if (file.delete()) {// 删除
                            deletedItems.add(fileItem);
                        }
                    }
                    activity.runOnUi(new FileLibraryListTask(activity, deletedItems, 1));
                    activity.hideLoading();
                    return;
                }
                activity.showToast(activity.getString(R.string.lib_common_swxzrhxm));
                activity.hideLoading();
                return;
            }
            case 5:
                activity.folderAdapter.notifyDataSetChanged();
                activity.fileAdapter.notifyDataSetChanged();
                activity.selectedAdapter.notifyDataSetChanged();
                activity.runOnUi(new FileLibraryTask(activity, 2));
                activity.hideLoading();
                return;
            case 6:
                activity.refreshFiles();
                return;
            case 7: {
                Set<String> set = activity.acceptTypes;
                // 接受的类型
                String[] mimeTypes = null;
                if (set != null && set.size() > 0) {
                    mimeTypes = set.toArray(new String[0]);
                }
                FileScanner scanner = activity.getScanner();
                // The activity is set as the scanner's callback before either scan starts, so the
                // results go back to it.
                scanner.callback = activity;
                // 有接受类型就过滤接受类型的文件
                if (mimeTypes != null) {
                    activity.getScanner().scan(activity, mimeTypes);
                }
                // 没有接受类型就扫描默认类型的文件
                else {
                    Set<String> imageMimeSet = new HashSet<>();
                    imageMimeSet.addAll(FileUtils.IMAGE_EXTENSIONS);
                    imageMimeSet.addAll(FileUtils.VIDEO_EXTENSIONS);
                    imageMimeSet.addAll(FileUtils.AUDIO_EXTENSIONS);
                    activity.getScanner().scan(activity, imageMimeSet.toArray(new String[0]));
                }
                return;
            }
            case 8:
                MediaPickLauncher pickVisualMediaLauncher = activity.pickMediaLauncher;
                if (pickVisualMediaLauncher != null) {
                    // Asks MediaStore for the picker's item limit only where that call exists, on
                    // API 33 and up or on API 30 and up with SDK extension level 2 or more;
                    // elsewhere the request uses Integer.MAX_VALUE.
                    int limit = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensionCompat.getVersion() >= 2) ?
                            MediaStore.getPickImagesMaxLimit() : Integer.MAX_VALUE;

                    PickMediaRequest request = new PickMediaRequest();
                    request.maxItems = limit;
                    request.mediaType = PickMediaType.DEFAULT;
                    pickVisualMediaLauncher.launch(request);
                } else {
                    // Without a registered launcher it falls back to a dialog of album choices
                    // handled by the click listener with kind 2.
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity);
                    alertDialogBuilder.setItems(R.array.lib_common_pick_album_items, new FileLibraryClickListener(activity, 2));
                    alertDialogBuilder.create().show();
                }
                return;
            // Maps accepted extensions to MIME types for the document picker and skips unknown ones
            // and the generic octet-stream type.
            case 9: {
                final HashSet<String> accept = new HashSet<>();
                final Set<String> set = activity.acceptTypes;
                if (set != null && set.size() > 0) {
                    for (final String type : set) {
                        // Lower-cases and trims each extension before the lookup, so " JPG" and
                        // "jpg" are looked up as the same key; empty entries give null and are
                        // skipped.
                        final String mimeType = StringUtils.isEmpty(type) ? null
                                : (String) FileUtils.EXTENSION_TO_MIME.get(type.toLowerCase().trim());
                        if (mimeType == null || "application/octet-stream".equalsIgnoreCase(mimeType)) {
                            continue;
                        }
                        accept.add(mimeType);
                    }
                }
                // Opens the system document picker for any type, with multiple selection and read,
                // write and prefix URI grants; the MIME filter is added only when at least one
                // type was mapped, so an empty set leaves all files selectable.
                final Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.putExtra("android.content.extra.SHOW_ADVANCED", true);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                intent.addFlags(Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                intent.setType("*/*");
                if (accept.size() > 0) {
                    intent.putExtra(Intent.EXTRA_MIME_TYPES, accept.toArray(new String[0]));
                }
                // A launch failure is logged and reported by toast instead of ending the app;
                // results come back under request code 102.
                try {
                    activity.startActivityForResult(intent, 102);
                } catch (final Exception e) {
                    e.printStackTrace();
                    activity.showToast(R.string.lib_common_waznzwjglq);
                }
                return;
            }
            default:
                activity.openDirectory(activity.currentDirectory);
                return;
        }
    }
}
