/*
 * Feeds the main menu's tiles to an adapter view. Each MainMenuItem supplies resource ids for the
 * background, icon, title and description. The item's own id doubles as the row id, and one layout
 * serves every tile.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvonor.tools.watermarker.R;

import java.util.List;

/** The tiles of the main menu; VIP features carry a badge when showVipBadge is set. */
public final class MainMenuAdapter extends BaseAdapter {
    public final Context context;
    public final int layout;
    public final List<MainMenuItem> items;
    public final boolean showVipBadge;

    public MainMenuAdapter(Context context, int layout, List<MainMenuItem> items, boolean showVipBadge) {
        this.context = context;
        this.layout = layout;
        this.items = items;
        this.showVipBadge = showVipBadge;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public MainMenuItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returning the item's id rather than the position gives onItemClick's id argument the
        // tile's id.
        return items.get(position).id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is because every tile shares one layout; every view
        // below is set again on each call.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
        MainMenuItem item = items.get(position);
        view.setBackgroundResource(item.background);
        ((ImageView) view.findViewById(R.id.iv_icon)).setImageResource(item.icon);
        ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
        ((TextView) view.findViewById(R.id.tv_desc)).setText(item.desc);
        // The badge is hidden with GONE unless both the adapter flag and the item's vip flag are
        // set, so a recycled tile never keeps a badge from another item.
        view.findViewById(R.id.tv_vip).setVisibility(showVipBadge && item.vip ? View.VISIBLE : View.GONE);
        return view;
    }
}
