/*
 * Binds rows of the record list and handles record files. bind fills a record row, a title row or
 * an ad container by item type. isPending decides whether a record's image is reachable, from its
 * file or its source document, and resolveCacheFile gives a readable local copy, copying a content
 * URI into a cache file when needed. openDewatermark combines the two to hand an image to the next
 * screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.activity.BWRecordActivity;
import com.obvonor.tools.watermarker.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 记录item
 */
public final class RecordItemBinder extends ItemBinder {
    /**
     * Display options passed to ImageLoader for the row thumbnail.
     */
    public ImageSize options;
    public BWRecordActivity activity;
    /** Keeps the names of temp files distinct within one millisecond. */
    public static int tempCounter = 0;

    @Override
    public final void bind(ItemViewHolder holder, ListItem listItem, int position, int itemType) {
        RecordItem item = (RecordItem) listItem;
        switch (itemType) {
            // Type 0 is a full record row with status, size, date and action buttons.
            case 0 -> {
                TextView tv_status = (TextView) holder.findView(R.id.tv_status);
                View btn_view = holder.findView(R.id.btn_view);
                View btn_send = holder.findView(R.id.btn_send);
                View btn_save = holder.findView(R.id.btn_save);
                View btn_watermark = holder.findView(R.id.btn_watermark);
                View btn_dewatermark = holder.findView(R.id.btn_dewatermark);
                View btn_more = holder.findView(R.id.btn_more);
                TextView itv_arrow = (TextView) holder.findView(R.id.itv_arrow);
                ImageView iv_icon = (ImageView) holder.findView(R.id.iv_icon);

                Resources resources = context.getResources();
                // Shown unchanged when no local file is available, as placeholder pixel size and
                // byte count.
                String fileInfo = "--x--, --B";
                int statusTextColor = resources.getColor(R.color.lib_common_text_sub);

                // Computed once and reused for the thumbnail, status text and send button, since
                // the check may resolve the source document.
                boolean isPending = isPending(item);

                // Only a resolved record whose image is at hand gets a thumbnail, its pixel size
                // and the success colour. Other rows keep the unselected icon and the sub-text
                // colour.
                File file = isPending ? null : resolveCacheFile(context, item);
                if (file != null) {
                    ImageLoader.load(file.getAbsolutePath(), iv_icon, options);
                    ImageSize pixel = ImageLoader.readSize(file);
                    fileInfo = pixel.width + "x" + pixel.height + ", "
                            + (!file.exists() ? "0B" : FileUtils.formatSize(file.length()));
                    statusTextColor = resources.getColor(R.color.lib_common_success);
                } else {
                    iv_icon.setImageResource(R.mipmap.bw_icon_image_unselected);
                }

                // The name comes from the file when present, else from the source pair's second
                // value, else empty; the format is null without a file.
                String format = item.file == null ? null : FileUtils.getExtension(item.file.getName());
                String name = item.file != null ? item.file.getName()
                        : item.source != null ? (String) item.source.second : "";
                holder.setText(R.id.tv_name, name);
                holder.setText(R.id.tv_format, format);
                holder.setText(R.id.tv_ainfo, fileInfo);
                holder.setTextRes(R.id.tv_status, isPending ? R.string.ysc : R.string.wc);
                holder.setText(R.id.tv_date, StringUtils.formatDate(item.created));

                // The send and view buttons both open the record and differ only by the flag; the
                // other buttons share one listener class whose last number picks the action.
                btn_send.setOnClickListener(new RecordOpenListener(activity, item, true));
                btn_view.setOnClickListener(new RecordOpenListener(activity, item, false));

                btn_save.setOnClickListener(new RecordActionListener(this, item, 0));
                btn_watermark.setOnClickListener(new RecordActionListener(this, item, 1));
                btn_dewatermark.setOnClickListener(new RecordActionListener(this, item, 2));
                iv_icon.setOnClickListener(new RecordActionListener(this, item, 3));
                btn_more.setOnClickListener(new RecordActionListener(this, item, 4));

                // Send is hidden while the record is pending.
                btn_send.setVisibility(isPending ? View.GONE : View.VISIBLE);

                tv_status.setTextColor(statusTextColor);
                itv_arrow.setVisibility(View.GONE);
                return;
            }
            // Type 1 is a section header showing the item's label.
            case 1 -> {
                holder.setText(R.id.tv_title, item.label);
                return;
            }
            case 2 -> {
                // The row view is emptied before the activity adds an ad, so views left from a
                // recycled row are dropped first.
                ViewGroup adViewHolder = (ViewGroup) holder.itemView;
                adViewHolder.removeAllViews();
                activity.showAdView(adViewHolder);
                return;
            }
            // Other item types bind nothing.
            default -> {
            }
        }
    }

    /**
     * Returns the record's own file when it exists, otherwise a cached copy of its source document
     * under the storage root in a folder named by the hash of the URI, or null when the copy
     * fails; later calls reuse an existing cache file.
     */
    public static File resolveCacheFile(Context context, RecordItem item) {
        if (item == null) {
            return null;
        }
        File file = item.file;
        if (FileUtils.exists(file)) {
            return file;
        }
        MultiCallback source = item.source;
        String dirName = HashUtils.hash(((Uri) source.first).toString());
        File cacheFile = new File(StorageUtils.getRootPath(context) + "/" + dirName + "/"
                + (String) source.second);
        // Creates the per-source folder before any check so the later rename has a target
        // directory.
        if (!cacheFile.getParentFile().exists()) {
            cacheFile.getParentFile().mkdirs();
        }
        if (cacheFile.exists()) {
            return cacheFile;
        }
        // 先复制到临时文件，成功后再重命名为缓存文件
        Uri uri = (Uri) source.first;
        File tmpFile = new File(context.getCacheDir().getAbsolutePath() + "/tmp_" + System.currentTimeMillis() + "_"
                + tempCounter++);
        if (tmpFile.exists()) {
            tmpFile.delete();
        }
        if (!tmpFile.getParentFile().exists()) {
            tmpFile.getParentFile().mkdirs();
        }
        byte[] buffer = new byte[8192];
        boolean copied = false;
        InputStream input = null;
        OutputStream output = null;
        try {
            // Any exception while opening or reading leaves copied false, and a null stream fails
            // at available() and is caught the same way; both streams are closed in the finally
            // block either way.
            input = context.getContentResolver().openInputStream(uri);
            input.available();
            output = new FileOutputStream(tmpFile);
            int read;
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            output.flush();
            copied = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(input);
            IoUtils.closeQuietly(output);
        }
        // A failed copy deletes the temp file, and a failed rename also ends in null, just like a
        // failed copy.
        if (copied) {
            copied = tmpFile.renameTo(cacheFile);
        } else if (tmpFile.exists()) {
            tmpFile.delete();
        }
        if (!copied) {
            return null;
        }
        return cacheFile;
    }

    /**
     * Treats a null item as pending; a record is ready when its file exists or its source resolves
     * as a document for the activity.
     */
    public final boolean isPending(RecordItem item) {
        boolean isPending = true;
        if (item != null) {
            File file = item.file;
            if (FileUtils.exists(file)) {
                isPending = false;
            } else {
                MultiCallback source = item.source;
                if (source != null && source.resolveDocument(activity)) {
                    isPending = false;
                }
            }
        }
        return isPending;
    }

    /**
     * Does nothing while the record is pending, and says the image is gone when it cannot be
     * copied. Otherwise it passes the cached file path under key
     * KSFP to the dewatermark screen and closes this one.
     */
    public final void openDewatermark(RecordItem item) {
        if (isPending(item)) {
            return;
        }

        File cacheFile = resolveCacheFile(context, item);
        if (cacheFile == null) {
            activity.showToast(R.string.ysc);
            return;
        }
        Intent intent = new Intent(activity, BWDewatermarkActivity.class);
        intent.putExtra("KSFP", cacheFile.getAbsolutePath());
        activity.startActivity(intent);
        // The record screen finishes right after starting the next one, so going back does not
        // return to it.
        activity.finish();
    }

    public RecordItemBinder(BWRecordActivity activity) {
        super(activity);
    }
}
