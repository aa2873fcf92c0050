/*
 * Feeds a pager with banner pages from a JSON array, and a null array counts as empty. Positions
 * past the end of the array wrap round with a modulo, so a long page count gives many laps over
 * the same banners. Each page keeps its url as a view tag, and the adapter, set as the page's
 * click listener, reads that tag back to open the page.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.activity.BWMainActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;

/**
 * The main screen's banners: the config's "banners" ({title, image, url} each), or the app's
 * name alone. Several banners repeat in a loop, so the auto scroll can keep moving forward; a tap
 * opens the banner's page.
 */
public final class BannerAdapter extends PagerAdapter implements View.OnClickListener {
    /**
     * Number of laps over the banner list in the page count, large enough that scrolling forward
     * seldom reaches the end.
     */
    public static final int LOOPS = 1000;
    public final BWMainActivity activity;
    public final JSONArray banners;

    public BannerAdapter(BWMainActivity activity, JSONArray banners) {
        this.activity = activity;
        this.banners = banners == null ? new JSONArray() : banners;
    }

    @Override
    public int getCount() {
        // Three banners give 3 × 1000 = 3000 pages; one banner or none gives a single page that
        // does not wrap.
        return banners.size() > 1 ? banners.size() * LOOPS : 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = LayoutInflater.from(activity).inflate(R.layout.bw_layout_banner_item, container, false);
        TextView titleView = page.findViewById(R.id.tv_title);
        if (banners.isEmpty()) {
            titleView.setText(R.string.app_name);
        } else {
            // Maps a looped position back to a banner: with 3 banners, page 1501 shows banner 1501
            // % 3 = 1, the second one.
            JSONObject banner = banners.getJSONObject(position % banners.size());
            titleView.setText(banner.getString("title"));
            if (StringUtils.isNotEmpty(banner.getString("image"))) {
                ImageLoader.load((ImageView) page.findViewById(R.id.iv_banner), banner.getString("image"));
            }
            // The tag is the only link from a page to its url; onClick reads it back, and a
            // missing or empty url makes the tap do nothing.
            page.setTag(banner.getString("url"));
            page.setOnClickListener(this);
        }
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onClick(View page) {
        String url = (String) page.getTag();
        if (StringUtils.isNotEmpty(url)) {
            AdWebViewActivity.start(activity, url, ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        }
    }
}
