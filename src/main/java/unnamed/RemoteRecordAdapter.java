/*
 * Fills recycled row holders by item type, so each type resets what it shows before setting it.
 * The rows come from the list that RecordsUiTask hands to the adapter.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvonor.tools.activity.BWRecordsRemoteActivity;
import com.obvonor.tools.watermarker.R;

/**
 * The rows of the remote records: 0 a media task (its first output's image, the input's name,
 * its status and time), 1 a day header, 2 an ad slot, 3 the "load more" row.
 */
public final class RemoteRecordAdapter extends ItemBinder {
    public BWRecordsRemoteActivity activity;
    public ImageSize imageOptions;

    public RemoteRecordAdapter(BWRecordsRemoteActivity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void bind(ItemViewHolder holder, ListItem listItem, int position, int itemType) {
        RecordItem item = (RecordItem) listItem;
        switch (itemType) {
            case 0: {
                // With inputs, the name is the last part of the first input's path, so
                // "/data/in/photo.jpg" gives "photo.jpg"; without inputs the task id is shown.
                String name = item.inputs == null || item.inputs.isEmpty() ? String.valueOf(item.id)
                        : new java.io.File(((MediaInput) item.inputs.get(0)).path).getName();
                holder.setText(R.id.tv_name, name);
                holder.setText(R.id.tv_status, statusText(item.status));
                holder.setText(R.id.tv_date, StringUtils.formatDate(item.created));
                ImageView icon = (ImageView) holder.findView(R.id.iv_icon);
                // The placeholder goes in first, so a recycled row never keeps another task's
                // image when this task has no output.
                icon.setImageResource(R.mipmap.bw_icon_image_unselected);
                if (item.outputs != null && !item.outputs.isEmpty()) {
                    ImageLoader.load(((MediaOutput) item.outputs.get(0)).url, icon, imageOptions);
                }
                break;
            }
            case 1:
                holder.setText(R.id.tv_title, item.label);
                break;
            case 2: {
                ViewGroup adViewHolder = (ViewGroup) holder.itemView;
                // Old ad views are removed first, so a reused holder does not stack a second ad.
                adViewHolder.removeAllViews();
                activity.showAdView(adViewHolder);
                break;
            }
            // Type 3, the load more row, has nothing to bind.
            default:
                break;
        }
    }

    /** The task status as the person reads it. */
    public String statusText(String status) {
        // The literal comes first, so a null status does not throw. Null, and any status other
        // than DONE, ILLEGAL or FAILED, falls through to R.string.clz.
        if ("DONE".equals(status)) {
            return activity.getString(R.string.wc);
        }
        if ("ILLEGAL".equals(status) || "FAILED".equals(status)) {
            return activity.getString(R.string.sb);
        }
        return activity.getString(R.string.clz);
    }
}
