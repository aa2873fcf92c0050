/*
 * Caches a list row's child views by id, so that repeated binds skip findViewById; setText and
 * setTextRes use the same cache and require the id to name a TextView.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/** The views of one list row, looked up once. */
public final class ItemViewHolder {
    public final View itemView;
    public final SparseArray<View> views = new SparseArray<>();

    public ItemViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View findView(int id) {
        View view = views.get(id);
        // An id that is not found stores null, which reads back as absent, so that id is searched
        // for again on every call.
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }

    public void setText(int id, CharSequence text) {
        ((TextView) findView(id)).setText(text);
    }

    public void setTextRes(int id, int resId) {
        ((TextView) findView(id)).setText(resId);
    }
}
