/*
 * Holds a kind, a target and a payload fixed at construction, and run() casts both to the types
 * its branch expects. Several branches chain further work through the target's runOnUi: kind 0
 * posts a kind-1 task, kinds 6 and 24 post AlbumTask results, and kind 16 posts a
 * CropResultAction. Kinds 3, 16 and 24 block or do I/O: polling a ready flag, writing a PNG file
 * and querying MediaStore. Other branches update views, open activities or report a callback.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.FileProvider;

import com.obvonor.tools.activity.BWRecordActivity;
import com.obvonor.tools.activity.BWWatermarkActivity;
import com.obvonor.tools.activity.BWWelcomeActivity;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.common.activity.ImageViewerActivity;
import com.garrolix.libs.android.common.imagepicker.activity.AlbumPickerActivity;
import com.garrolix.libs.android.common.imagepicker.activity.CropImageActivity;
import com.garrolix.libs.android.plugins.R;
import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;
import com.garrolix.libs.android.plugins.activity.AdImageViewerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// Runs one of several deferred actions, selected by kind, on a target with a payload.
public final class TaskRunnable implements Runnable {
    public final Object payload;
    public final Object target;
    public final int kind;

    /**
     * Builds a kind-4 task with guard as target and listener as payload. Every task that shares
     * one guard reports 1 at most once among them all.
     */
    public TaskRunnable(com.garrolix.libs.android.plugins.ad.AdManager adManager, AtomicBoolean guard, ResultCallback listener) {
        kind = 4;
        target = guard;
        payload = listener;
    }

    /**
     * kind picks the branch in run(). Target and payload must have the types that branch casts to,
     * or run() throws ClassCastException. Kinds with no case of their own do nothing.
     */
    public TaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                AppBaseActivity self = (AppBaseActivity) target;
                Runnable task = (Runnable) payload;
                // A restricted app gets a confirmation dialog and the task is dropped. Otherwise,
                // the task goes on to the kind-1 check on the UI thread.
                if (self.app.restricted) {
                    self.showConfirmDialog(R.string.lib_plugins_bbbjr, R.string.lib_plugins_csbbgj, R.string.lib_plugins_qsj, new DialogAction(self, 0), R.string.lib_plugins_zb);
                    return;
                } else {
                    self.runOnUi(new TaskRunnable(1, self, task));
                }
                break;
            }
            case 1: {
                AppBaseActivity self = (AppBaseActivity) target;
                Runnable task = (Runnable) payload;
                // When a prompt is needed, the task is handed to the alert's PromptAction and does
                // not run here.
                if (self.needsPrompt()) {
                    self.showResourceAlert(R.string.ts, R.string.lib_plugins_jzsjsb, R.string.lib_plugins_cxjz, new PromptAction(0, self, task));
                } else {
                    task.run();
                }
                break;
            }
            case 2: {
                AdComplaintActivity self = (AdComplaintActivity) target;
                String path = (String) payload;
                // The add button hides once five or more attachments exist; for example, a size of
                // 5 gives GONE and 4 gives VISIBLE.
                self.addButton.setVisibility(self.attachments.size() >= 5 ? View.GONE : View.VISIBLE);
                // The thumbnail is a 52 dp square, converted to pixels for this display.
                int itemSize = DisplayUtils.dpToPx(self.app, 52.0f);
                AppCompatImageView attachMediaView = (AppCompatImageView) LayoutInflater.from(self).inflate(R.layout.lib_plugins_activity_complaint_attach_item, self.attachContainer, false);
                ImageLoader.load(path, attachMediaView, new ImageSize(itemSize, itemSize, 2));
                // Inserting at childCount - 1 keeps the container's last child at the end. For
                // example, with three children the new view goes in at index 2.
                int index = self.attachContainer.getChildCount() - 1;
                self.attachContainer.addView(attachMediaView, index);
                attachMediaView.setOnClickListener(new AttachmentClickListener(0, self, path, attachMediaView));
                break;
            }
            case 3: {
                BWWelcomeActivity self = (BWWelcomeActivity) target;
                WelcomeTask task = (WelcomeTask) payload;
                // Polls every 200 ms until app.ready turns true, blocking the calling thread. An
                // interrupt is only printed, so the loop keeps waiting.
                while (!self.app.ready) {
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                self.runOnUi(task);
                break;
            }
            case 4: {
                AtomicBoolean guard = (AtomicBoolean) target;
                ResultCallback listener = (ResultCallback) payload;
                // compareAndSet lets only the first task to run on a shared guard call onResult;
                // later ones find it already true.
                if (guard.compareAndSet(false, true)) {
                    listener.onResult(1);
                }
                break;
            }
            case 6: {
                AlbumPickerActivity self = (AlbumPickerActivity) target;
                String query = (String) payload;
                MediaFolder folder = self.currentFolder;
                // With no current folder or no item list, nothing is posted and the view keeps its
                // old contents.
                if (folder != null) {
                    ArrayList items = folder.items;
                    if (items != null) {
                        ArrayList<MediaItem> matches = new ArrayList();
                        Iterator it = items.iterator();
                        while (it.hasNext()) {
                            MediaItem item = (MediaItem) it.next();
                            // Case-insensitive substring match, in folder order. For example, the
                            // query "IMG" matches "img_01.jpg". An empty query matches every item.
                            if (item.name.toLowerCase().contains(query.toLowerCase())) {
                                matches.add(item);
                            }
                        }
                        // Posts the matches with code 0; case 24 posts its folder list with code
                        // 1.
                        self.runOnUi(new AlbumTask(self, matches, 0));
                    }
                }
                break;
            }
            case 7: {
                AlbumPickerActivity self = (AlbumPickerActivity) target;
                List picked = (List) payload;
                ArrayList<Uri> uris = new ArrayList();
                // Copies the uri of each picked item in the same order, then delivers the list and
                // hides the loading view.
                for (int i = 0; i < picked.size(); i++) {
                    uris.add(((MediaItem) picked.get(i)).uri);
                }
                self.deliverResult(uris);
                self.hideLoading();
                break;
            }
            case 10: {
                BWRecordActivity self = (BWRecordActivity) target;
                ArrayList<RecordItem> records = (ArrayList) payload;
                ItemBinder adapter = self.adapter;
                ArrayList<RecordItem> adapterData = new ArrayList();
                String previousDay = "";
                for (int i = 0; i < records.size(); i++) {
                    RecordItem recordItem = records.get(i);
                    String day = StringUtils.formatDate("yyyy-MM-dd", recordItem.created);
                    // A date header row (viewType 1) goes in whenever a record's day differs from
                    // the previous record's, ignoring case. Records from one day must be adjacent
                    // to share a header.
                    if (!day.equalsIgnoreCase(previousDay)) {
                        RecordItem dateItem = new RecordItem(0);
                        dateItem.label = day;
                        dateItem.viewType = 1;
                        adapterData.add(dateItem);
                        previousDay = day;
                    }
                    // An ad row (viewType 2) goes in before the 3rd, 6th, 9th record and so on,
                    // after any date header for that record. For example, three records from one
                    // day give: header, r0, r1, ad, r2.
                    if ((i + 1) % 3 == 0) {
                        RecordItem adItem = new RecordItem(0);
                        adItem.label = null;
                        adItem.viewType = 2;
                        adapterData.add(adItem);
                    }
                    // Each record is copied into a fresh item. The null label and viewType 0 set
                    // here are overwritten below by the record's own values, so the row keeps the
                    // source record's type.
                    RecordItem mediaItem = new RecordItem(0);
                    mediaItem.label = null;
                    mediaItem.viewType = 0;
                    mediaItem.id = recordItem.id;
                    mediaItem.name = recordItem.name;
                    mediaItem.file = recordItem.file;
                    mediaItem.source = recordItem.source;
                    mediaItem.width = recordItem.width;
                    mediaItem.height = recordItem.height;
                    mediaItem.fileSize = recordItem.fileSize;
                    mediaItem.format = recordItem.format;
                    mediaItem.quality = recordItem.quality;
                    mediaItem.status = recordItem.status;
                    mediaItem.mediaType = recordItem.mediaType;
                    mediaItem.thumbnail = recordItem.thumbnail;
                    mediaItem.remark = recordItem.remark;
                    mediaItem.updateTime = recordItem.updateTime;
                    mediaItem.created = recordItem.created;
                    mediaItem.label = recordItem.label;
                    mediaItem.viewType = recordItem.viewType;
                    adapterData.add(mediaItem);
                }
                // The adapter's list is replaced wholesale and the whole view is refreshed.
                adapter.items = adapterData;
                self.adapter.notifyDataSetChanged();
                break;
            }
            case 11: {
                BWWatermarkActivity self = (BWWatermarkActivity) target;
                // The result text is filled with the name of the file in payload.
                self.resultText.setText(self.getString(com.obvonor.tools.watermarker.R.string.zzcltpsy, ((File) payload).getName()));
                // The bar counts the source files begun.
                self.progressBar.incrementProgressBy(1);
                // Scrolls to the bottom, so the new result text is visible.
                self.scrollView.fullScroll(View.FOCUS_DOWN);
                break;
            }
            case 12: {
                BaseActivity self = (BaseActivity) target;
                Runnable task = (Runnable) payload;
                // The task runs only while the activity is not finishing, closed or destroyed;
                // otherwise it is dropped without notice.
                if (!(self.isFinishing() || self.closed || self.isDestroyed())) {
                    task.run();
                    return;
                }
                return;
            }
            case 13: {
                BaseActivity self = (BaseActivity) target;
                String msg = (String) payload;
                // The message is set before show(), so the dialog opens with it.
                self.loadingDialog.messageView.setText(msg);
                self.loadingDialog.show();
                break;
            }
            case 15: {
                CropImageActivity self = (CropImageActivity) target;
                AlphaAnimation animation = (AlphaAnimation) payload;
                self.maskView.startAnimation(animation);
                break;
            }
            case 16: {
                CropImageActivity self = (CropImageActivity) target;
                ValuePair pair = (ValuePair) payload;
                // Only the second value of the pair, the bitmap to save, is used.
                Bitmap bitmap = (Bitmap) pair.second;
                boolean saveOk = false;
                OutputStream out = null;
                try {
                    File parent = self.outputFile.getParentFile();
                    // If mkdirs fails, opening the FileOutputStream below throws, which the catch
                    // handles.
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    // Scales to the output size. createScaledBitmap can return the same bitmap
                    // when no scaling is needed, so the original is recycled only when a new copy
                    // was made.
                    Bitmap temp = Bitmap.createScaledBitmap(bitmap, self.outputWidth, self.outputHeight, true);
                    if (bitmap != temp) {
                        bitmap.recycle();
                        bitmap = temp;
                    }
                    out = new FileOutputStream(self.outputFile);
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    // saveOk becomes true only when compress and flush returned without throwing.
                    saveOk = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Recycles whichever bitmap is current, scaled or original, and closes the
                    // stream, on both success and failure.
                    bitmap.recycle();
                    IoUtils.closeQuietly(out);
                }
                self.hideLoading();
                // The save result goes to the UI thread after the loading view is hidden.
                self.runOnUi(new CropResultAction(2, self, saveOk));
                break;
            }
            case 19: {
                FileLibraryActivity self = (FileLibraryActivity) target;
                HashSet selectedIds = (HashSet) payload;
                // After the selection is applied, the app is told about the file list and the
                // loading view is hidden.
                self.applySelection(selectedIds);
                self.app.onFilesChanged(self.files);
                self.hideLoading();
                break;
            }
            case 20: {
                Bitmap bitmap = (Bitmap) target;
                ImageView imageView = (ImageView) payload;
                // A recycled bitmap is skipped, because Android throws when drawing one.
                if (!bitmap.isRecycled()) {
                    imageView.setImageBitmap(bitmap);
                    break;
                }
                break;
            }
            case 23: {
                RecordPreviewHandler self = (RecordPreviewHandler) target;
                RecordItem recordItem = (RecordItem) payload;
                AppBaseActivity activity = self.activity;
                File cacheFile = RecordItemBinder.resolveCacheFile(activity, recordItem);
                // An image that cannot be copied is said to be gone, and nothing opens.
                if (cacheFile == null) {
                    activity.showToast(com.obvonor.tools.watermarker.R.string.ysc);
                    activity.hideLoading();
                    break;
                }
                // Builds a content Uri for the cache file through FileProvider, using the
                // authority named in resources.
                Uri shareUri = FileProvider.getUriForFile(activity, activity.getString(com.obvonor.tools.watermarker.R.string.file_provider_authorities), cacheFile);
                String fileName = cacheFile.getName().toLowerCase().trim();
                // The name is lowercased and trimmed first, so "PIC.BMP " also matches. Such files
                // open in an external app chosen by MIME type; others open in
                // AdImageViewerActivity as a one-element list with index 0 selected.
                if (fileName.endsWith(".bmp")) {
                    IntentUtils.openWith(FileUtils.getMimeType(shareUri.toString()), shareUri, activity);
                } else {
                    Intent intent = new Intent(activity, AdImageViewerActivity.class);
                    intent.putExtra("IMAGE_URIS_JSON_FILES", ImageViewerActivity.buildUrisJson(activity, new Uri[]{shareUri}));
                    intent.putExtra("SELECTED_INDEX", 0);
                    activity.startActivity(intent);
                }
                // Both opening paths end with onPreviewStarted, then hide the loading view.
                activity.onPreviewStarted();
                activity.hideLoading();
                break;
            }
            case 24: {
                MediaScanner self = (MediaScanner) target;
                String[] extensions = (String[]) payload;
                AlbumPickerActivity albumPickerActivity = self.activity;
                Context context = self.context;
                ContentResolver resolver = context.getContentResolver();
                Uri contentUri = MediaStore.Files.getContentUri("external");
                String selection = null;
                String[] selectionArgs = null;
                // With no extensions, the query has no filter and returns every external file.
                // Otherwise there is one LIKE per extension, each arg prefixed with % so it
                // matches names ending in that extension. For example, ["jpg", "png"] gives args
                // "%jpg" and "%png" and the selection "_display_name like ? or _display_name like
                // ?" followed by " COLLATE NOCASE".
                if (!(extensions == null || extensions.length <= 0)) {
                    selectionArgs = new String[extensions.length];
                    StringBuffer clause = new StringBuffer();
                    for (int i = 0; i < extensions.length; i++) {
                        selectionArgs[i] = "%" + extensions[i].toLowerCase();
                        clause.append("_display_name like ? or ");
                    }
                    // Cuts the string at the last "or", dropping the trailing "or " left by the
                    // loop.
                    selection = clause.substring(0, clause.lastIndexOf("or"));
                    selection = StringUtils.concat(selection, " COLLATE NOCASE");
                }
                // Newest-modified rows come first. That makes the first row seen for a folder its
                // newest file, used as that folder's cover.
                Cursor cursor = resolver.query(contentUri, null, selection, selectionArgs, "date_modified desc");
                HashMap<String, MediaFolder> bucketMap = new HashMap();
                ArrayList<MediaFolder> buckets = new ArrayList();
                // This folder gathers every item and is placed first in buckets.
                MediaFolder totalFolder = new MediaFolder();
                totalFolder.name = context.getString(com.garrolix.libs.android.common.R.string.lib_common_qb);
                buckets.add(totalFolder);
                if (cursor != null) {
                    // getColumnIndex returns -1 for a missing column. Only the two bucket columns
                    // are checked; the others are read as if present.
                    int idColumnIdx = cursor.getColumnIndex("_id");
                    int mediaTypeColumnIdx = cursor.getColumnIndex("media_type");
                    int dataColumnIdx = cursor.getColumnIndex("_data");
                    int displayNameColumnIdx = cursor.getColumnIndex("_display_name");
                    int sizeColumnIdx = cursor.getColumnIndex("_size");
                    int bucketIdColumnIdx = cursor.getColumnIndex("bucket_id");
                    int bucketDisplayNameColumnIdx = cursor.getColumnIndex("bucket_display_name");
                    try {
                        while (cursor.moveToNext()) {
                            Long id = Long.valueOf(cursor.getLong(idColumnIdx));
                            String path = cursor.getString(dataColumnIdx);
                            String fullName = cursor.getString(displayNameColumnIdx);
                            long size = cursor.getLong(sizeColumnIdx);
                            Uri mediaUri = Uri.withAppendedPath(contentUri, String.valueOf(id));
                            int mediaType = cursor.getInt(mediaTypeColumnIdx);
                            Integer bucketIdValue = null;
                            if (bucketIdColumnIdx >= 0) {
                                bucketIdValue = Integer.valueOf(cursor.getInt(bucketIdColumnIdx));
                            }
                            String bucketDisplayName = null;
                            if (bucketDisplayNameColumnIdx >= 0) {
                                bucketDisplayName = cursor.getString(bucketDisplayNameColumnIdx);
                            }
                            String bucketId;
                            // Unless both bucket columns give a value, the parent directory path is
                            // used as the folder key, or "" for a row without a path.
                            if (bucketDisplayName == null || bucketIdValue == null) {
                                bucketId = path == null ? "" : path.substring(0, path.lastIndexOf("/"));
                            } else {
                                bucketId = bucketDisplayName + "_" + bucketIdValue;
                            }
                            String bucketName = bucketDisplayName;
                            // A blank bucket name falls back to the name of the file's parent
                            // directory.
                            if (StringUtils.isBlank(bucketDisplayName) && StringUtils.isNotBlank(path)) {
                                bucketName = new File(path).getParentFile().getName();
                            }
                            MediaFolder itemFolder = bucketMap.get(bucketId);
                            // Folders join buckets in order of first appearance, which is the
                            // order of their newest file. The folder's cover is that first row's
                            // uri.
                            if (itemFolder == null) {
                                itemFolder = new MediaFolder();
                                itemFolder.coverUri = mediaUri;
                                itemFolder.name = bucketName;
                                buckets.add(itemFolder);
                                if (mediaType != FileColumns.MEDIA_TYPE_AUDIO) {
                                    if (mediaType != FileColumns.MEDIA_TYPE_VIDEO && mediaType == FileColumns.MEDIA_TYPE_IMAGE) {
                                        itemFolder.coverUri = mediaUri;
                                    }
                                }
                                bucketMap.put(bucketId, itemFolder);
                            }
                            MediaItem item = new MediaItem();
                            item.name = fullName;
                            item.uri = mediaUri;
                            item.size = size;
                            item.mediaKind = 2;
                            // MediaStore's image, audio and video media types map to mediaKind 2, 3
                            // and 4. Other types keep 2 but are not marked as images.
                            if (mediaType == FileColumns.MEDIA_TYPE_AUDIO) {
                                item.mediaKind = 3;
                                // totalFolder gets its first item at the end of the first row, so
                                // only the first row can set its cover. A first row of another
                                // media type leaves the cover unset.
                                if (totalFolder.items.size() == 0) {
                                    item.prepareThumbnail();
                                    totalFolder.coverUri = item.uri;
                                }
                            } else if (mediaType == FileColumns.MEDIA_TYPE_VIDEO) {
                                item.mediaKind = 4;
                                if (totalFolder.items.size() == 0) {
                                    item.prepareThumbnail();
                                    totalFolder.coverUri = item.uri;
                                }
                            } else if (mediaType == FileColumns.MEDIA_TYPE_IMAGE) {
                                item.mediaKind = 2;
                                item.isImage = true;
                                item.thumbnailUri = mediaUri;
                                if (totalFolder.items.size() == 0) {
                                    totalFolder.coverUri = mediaUri;
                                }
                                // Image dimensions are read from the file at the _data path, not from
                                // the cursor; a row without a path gets 0 x 0.
                                ImageSize imageSize = ImageLoader.readSize(new File(path == null ? "" : path));
                                item.width = imageSize.width;
                                item.height = imageSize.height;
                            }
                            // Each item is listed both in the all-items folder and in its own
                            // folder.
                            totalFolder.items.add(item);
                            itemFolder.items.add(item);
                        }
                    } finally {
                        // The cursor is closed even if reading a row throws.
                        cursor.close();
                    }
                }
                // Posts the folder list with code 1 to the UI thread; hideLoading is called right
                // after posting, from this thread.
                albumPickerActivity.runOnUi(new AlbumTask(albumPickerActivity, buckets, 1));
                albumPickerActivity.hideLoading();
                break;
            }
        }
    }
}
