package com.garrolix.libs.android.common.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.garrolix.libs.android.common.R;

import java.io.InputStream;

import unnamed.BaseActivity;
import unnamed.IoUtils;
import unnamed.UiUpdateTask;

/**
 * Shows the images it is given (IMAGE_URIS_JSON_FILES, a JSON array of uris) one per page,
 * starting at SELECTED_INDEX.
 */
public class ImageViewerActivity extends BaseActivity {
    public static final String IMAGE_URIS_JSON_FILES = "IMAGE_URIS_JSON_FILES";
    public static final String SELECTED_INDEX = "SELECTED_INDEX";
    public ViewPager viewPager;
    public JSONArray uris;

    public static String buildUrisJson(Context context, Uri[] uris) {
        JSONArray array = new JSONArray();
        for (Uri uri : uris) {
            array.add(uri.toString());
        }
        return array.toJSONString();
    }

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_common_activity_image_viewer);
        initToolbar();
        String json = getIntent().getStringExtra(IMAGE_URIS_JSON_FILES);
        uris = json == null ? new JSONArray() : JSONArray.parseArray(json);
        viewPager = findViewById(R.id.vp_images);
        viewPager.setAdapter(new Pages(this));
        viewPager.post(new UiUpdateTask(this, getIntent().getIntExtra(SELECTED_INDEX, 0), 3));
    }

    /** One page per image, decoded through the content resolver. */
    public static final class Pages extends PagerAdapter {
        public final ImageViewerActivity activity;

        public Pages(ImageViewerActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.uris.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView page = new ImageView(activity);
            page.setScaleType(ImageView.ScaleType.FIT_CENTER);
            InputStream input = null;
            try {
                input = activity.getContentResolver().openInputStream(Uri.parse(activity.uris.getString(position)));
                page.setImageBitmap(android.graphics.BitmapFactory.decodeStream(input));
            } catch (Exception e) {
                page.setImageResource(R.mipmap.lib_common_icon_file);
            } finally {
                IoUtils.closeQuietly(input);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
