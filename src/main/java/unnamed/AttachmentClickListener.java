/*
 * Undoes one attachment when its view is tapped: the path leaves the screen's attachment list, its
 * view leaves the container, and the add button shows again.
 */
package unnamed;

import android.view.View;

import com.garrolix.libs.android.plugins.activity.AdComplaintActivity;

/** Kind 0, a tap on a complaint attachment: removes it. */
public final class AttachmentClickListener implements View.OnClickListener {
    public final int kind;
    public final AdComplaintActivity activity;
    /**
     * The attachment's key in activity.attachments; it must equal the stored value for the remove
     * below to find it.
     */
    public final String path;
    public final View view;

    public AttachmentClickListener(int kind, AdComplaintActivity activity, String path, View view) {
        this.kind = kind;
        this.activity = activity;
        this.path = path;
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        activity.attachments.remove(path);
        activity.attachContainer.removeView(view);
        activity.addButton.setVisibility(View.VISIBLE);
    }
}
