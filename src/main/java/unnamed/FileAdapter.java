/*
 * Drives one of the file library's RecyclerViews over a list of FileItem owned by the caller. It
 * picks a row layout by kind and fills each row's name, icon, size and date, and selection box
 * from the item's file. The list is stored, not copied, so callers change it in place and then
 * notify this adapter. Each row keeps a back-reference to its adapter, so a tap reaches the
 * activity's onItemClick together with the list it came from.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garrolix.libs.android.common.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;

import java.util.List;

/**
 * A list of the file library: 0 the rows of the open folder, 1 the picked files, 2 the recent
 * files, 3 the path from the root to the open folder. A tap goes to the screen.
 */
public final class FileAdapter extends RecyclerView.Adapter<FileAdapter.Holder> {
    public final FileLibraryActivity activity;
    public final int kind;
    public final List<FileItem> items;

    public FileAdapter(FileLibraryActivity activity, int kind, List<FileItem> items) {
        this.activity = activity;
        this.kind = kind;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kind 0 gets the full file row, kind 3 a breadcrumb, and kinds 1 and 2 both get the chip
        // layout.
        int layout = kind == 0 ? R.layout.lib_common_item_file : kind == 3 ? R.layout.lib_common_item_folder_crumb : R.layout.lib_common_item_file_chip;
        return new Holder(this, LayoutInflater.from(activity).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        FileItem item = items.get(position);
        holder.item = item;
        TextView name = holder.itemView.findViewById(R.id.tv_name);
        // Every crumb after the first is prefixed with "› ", so a path root, DCIM, Camera reads
        // "root › DCIM › Camera".
        name.setText(kind == 3 && position > 0 ? "› " + item.file.getName() : item.file.getName());
        if (kind == 3) {
            // Crumb rows stop after the name; the code below looks up an icon view that only the
            // other layouts are used for.
            return;
        }
        ImageView icon = holder.itemView.findViewById(R.id.iv_icon);
        if (item.file.isDirectory()) {
            icon.setImageResource(R.mipmap.lib_common_icon_folder);
        } else if (FileUtils.IMAGE_EXTENSIONS.contains(FileUtils.getExtension(item.file.getName()))) {
            icon.setImageResource(R.mipmap.lib_common_icon_file);
            // The generic file icon is set first so the row shows something while the thumbnail
            // loads off the UI thread, decoded for a 46 dp square in mode 2.
            ImageLoader.load(item.file.getAbsolutePath(), icon, new ImageSize(DisplayUtils.dpToPx(activity, 46), DisplayUtils.dpToPx(activity, 46), 2));
        } else {
            icon.setImageResource(R.mipmap.lib_common_icon_file);
        }
        if (kind == 0) {
            TextView info = holder.itemView.findViewById(R.id.tv_info);
            // Folders show an empty line; files show size and date separated by two spaces, for
            // example "2.1KB  " followed by the formatted modified date.
            info.setText(item.file.isDirectory() ? "" : FileUtils.formatSize(item.file.length()) + "  "
                    + StringUtils.formatDate(new java.util.Date(item.file.lastModified())));
            CheckBox check = holder.itemView.findViewById(R.id.cb_selected);
            // The box appears only for files while the screen is not in manage mode, so folders
            // can never be ticked.
            check.setVisibility(item.file.isDirectory() || activity.mode == FileLibraryActivity.MODE_MANAGE ? View.GONE : View.VISIBLE);
            // Ticked state comes from the selected list, and contains matches by file path through
            // FileItem.equals, so a fresh FileItem for the same file counts as selected.
            check.setChecked(activity.selectedAdapter.items.contains(item));
        }
    }

    public static final class Holder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final FileAdapter adapter;
        /**
         * Reassigned on every bind, because a recycled holder must report the item it currently
         * shows when tapped.
         */
        public FileItem item;

        public Holder(FileAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The adapter is passed along so the activity can tell which of its lists the tap came
            // from.
            adapter.activity.onItemClick(adapter, item);
        }
    }

    /** Lets a second adapter over the same list redraw when this one's data set changes. */
    public static final class Forwarder extends RecyclerView.AdapterDataObserver {
        /**
         * Register this on one adapter with target set to the other; a full data-set change on the
         * first then redraws the target as well.
         */
        public final FileAdapter target;

        public Forwarder(FileAdapter target) {
            this.target = target;
        }

        @Override
        public void onChanged() {
            target.notifyDataSetChanged();
        }
    }
}
