/*
 * Base adapter for lists that mix row types. Subclasses register each type's layout and pinned
 * flag with addItemType, fill items with ListItem objects, and implement bind. getView inflates a
 * row only the first time, keeps an ItemViewHolder in its tag, and calls bind again on every
 * reuse.
 */
package unnamed;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.garrolix.libs.android.common.widgets.PinnedSectionListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter of ListItems of several types: each type has its layout, registered with
 * addItemType before the adapter is set, and pinned types stay at the top of a
 * PinnedSectionListView while their section scrolls.
 */
public abstract class ItemBinder extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
    public final Context context;
    public List items = new ArrayList();
    public final SparseIntArray layouts = new SparseIntArray();
    public final SparseBooleanArray pinnedTypes = new SparseBooleanArray();

    public ItemBinder(Context context) {
        this.context = context;
    }

    public void addItemType(int type, int layout, boolean pinned) {
        layouts.put(type, layout);
        pinnedTypes.put(type, pinned);
    }

    public abstract void bind(ItemViewHolder holder, ListItem item, int position, int itemType);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // SparseIntArray keeps its keys sorted, so the last key is the highest registered type;
        // with types 0, 1 and 3 registered this returns 4, which covers every type from 0 up to
        // the highest.
        return layouts.size() == 0 ? 1 : layouts.keyAt(layouts.size() - 1) + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every entry of items must be a ListItem whose viewType has been registered, because
        // getView looks up that type's layout.
        return ((ListItem) items.get(position)).viewType;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // A type that was never registered reads as not pinned.
        return pinnedTypes.get(viewType);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        View view = convertView;
        if (view == null) {
            // ListView hands back convertView only for the same view type, so a reused row's tag
            // already holds a holder for this type's layout.
            view = LayoutInflater.from(context).inflate(layouts.get(type), parent, false);
            view.setTag(new ItemViewHolder(view));
        }
        // bind runs for new and recycled rows alike, so it must set every view it uses or stale
        // values from another item stay visible.
        bind((ItemViewHolder) view.getTag(), (ListItem) items.get(position), position, type);
        return view;
    }
}
