/*
 * Runs the home screen: a collapsing app bar with a banner pager, an optional announcement line, a
 * grid of feature entries, and toolbar action views for VIP status and the account.
 * onCreateContent binds the views and builds the grid through setupMenu. onResume rebuilds the
 * grid, refreshes the account views and may ask for an app review. vipButton and accountButton are
 * shared between onCreateOptionsMenu and refreshAccountViews, and pendingAction picks which
 * PickedFilesTask onFilesPicked starts, then goes back to 0.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.App;
import com.obvonor.tools.watermarker.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.util.ArrayList;
import java.util.Date;

import unnamed.ActionClickListener;
import unnamed.AppBaseActivity;
import unnamed.BannerAdapter;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.IndexedClickListener;
import unnamed.MainMenuAdapter;
import unnamed.MainMenuItem;
import unnamed.MainRunnable;
import unnamed.MenuItemClickListener;
import unnamed.PickedFilesTask;
import unnamed.PluginManager;
import unnamed.PreferenceHelper;
import unnamed.PayService;
import unnamed.ReviewClient;
import unnamed.ReviewDialogListener;
import unnamed.ReviewLaterListener;
import unnamed.ReviewListener;
import unnamed.SimpleCallback;
import unnamed.StringUtils;
import unnamed.TaskExecutor;
import unnamed.ViewTouchListener;

public class BWMainActivity extends AppBaseActivity implements AppBarLayout.OnOffsetChangedListener {
    public AppBarLayout appBarLayout = null;
    public CollapsingToolbarLayout collapsingToolbar = null;
    public Toolbar toolbar = null;
    public ViewPager bannerPager = null;
    public BannerAdapter bannerAdapter = null;
    public GridView menuGrid = null;
    public View vipButton = null;
    public View accountButton = null;
    public View accountCenterView = null;
    public ImageView avatarView = null;
    public TextView announcementView = null;
    public TextView subTitleView = null;
    /**
     * When false, scheduleBannerScroll stops turning pages but still posts its next run.
     */
    public boolean autoScroll = true;
    /**
     * Chooses the task for picked files: 1, 2 and 3 map to PickedFilesTask modes 0, 1 and 2, and 0
     * means nothing is pending.
     */
    public int pendingAction = 0;
    public MainMenuAdapter menuAdapter = null;
    public final ViewTouchListener touchListener = new ViewTouchListener(this, 1);

    /**
     * setupMenu picks from these seven by list position modulo 7, so an eighth entry would reuse
     * the first icon.
     */
    public static final int[] MENU_ICONS = {
            R.drawable.btn_extract_selector,
            R.drawable.btn_cut_selector,
            R.drawable.btn_concat_selector,
            R.drawable.btn_voice_selector,
            R.drawable.btn_fade_selector,
            R.drawable.btn_volume_selector,
            R.drawable.btn_beeping_selector
    };

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.bw_activity_main);

        toolbar = findViewById(R.id.toolbar);
        appBarLayout = findViewById(R.id.app_bar);
        collapsingToolbar = findViewById(R.id.toolbar_layout);
        bannerPager = findViewById(R.id.vp_banner);
        menuGrid = findViewById(R.id.gv_menus);
        announcementView = findViewById(R.id.tv_announcement);
        accountCenterView = findViewById(R.id.cl_account_center);
        avatarView = findViewById(R.id.iv_account_avatar);
        subTitleView = findViewById(R.id.tv_sub_title);

        setSupportActionBar(toolbar);
        bannerPager.setOnTouchListener(touchListener);

        if (app.featuresEnabled) {
            subTitleView.setText(R.string.grzxts);
        } else {
            subTitleView.setText(R.string.grzxts2);
        }

        String announcement = app.config.getString("announcement");
        // With no announcement in the config the line is hidden. Otherwise it shows the text, and
        // a click passes the text on to listener index 7.
        if (StringUtils.isNotEmpty(announcement)) {
            announcementView.setText(announcement);
            announcementView.setVisibility(View.VISIBLE);
            announcementView.setSelected(true);
            announcementView.setOnClickListener(new IndexedClickListener(7, this, announcement));
        } else {
            announcementView.setVisibility(View.GONE);
        }

        setupMenu();
        bannerPager.post(new MainRunnable(this, 3));
        appBarLayout.addOnOffsetChangedListener(this);
        accountCenterView.setOnClickListener(new ActionClickListener(2, this));
        EventTracker.getInstance().track(app, "point_107");

        ViewCompat.setNestedScrollingEnabled(menuGrid, true);
        getIntent();
        TaskExecutor.execute(new MainRunnable(this, 5));
    }

    /**
     * Builds a fresh list and a new adapter on each call, so calling it again from onResume
     * replaces the whole grid. Each icon index is the list size at that moment, modulo 7. With the
     * tutorial entry, the text, image and dewatermark entries get icons 1, 2 and 3; without it
     * they get 0, 1 and 2.
     */
    public final void setupMenu() {
        JSONObject config = app.config;
        ArrayList<MainMenuItem> menuItems = new ArrayList<>();
        // The tutorial entry, id 9998, appears first only when features are enabled and the config
        // has a tutorial_ad_item key.
        if (app.featuresEnabled && app.config.containsKey("tutorial_ad_item")) {
            menuItems.add(new MainMenuItem(false, 9998, R.mipmap.bw_icon_tutorial, R.string.xsjc, R.string.xsjcts, MENU_ICONS[menuItems.size() % 7]));
        }
        MainMenuItem textItem = new MainMenuItem(isFeatureEnabled("watermark_vip"), 1, R.mipmap.bw_icon_text, R.string.wzsy2, R.string.wzsy2ts, MENU_ICONS[menuItems.size() % 7]);
        menuItems.add(textItem);
        MainMenuItem imageItem = new MainMenuItem(isFeatureEnabled("watermark_vip"), 2, R.mipmap.bw_icon_image, R.string.tpsy2, R.string.tpsy2ts, MENU_ICONS[menuItems.size() % 7]);
        menuItems.add(imageItem);
        MainMenuItem dewatermarkItem = new MainMenuItem(isFeatureEnabled("dewatermark_vip"), 3, R.mipmap.bw_icon_dewatermark, R.string.tpqsy, R.string.tpqsyts, MENU_ICONS[menuItems.size() % 7]);
        menuItems.add(dewatermarkItem);

        boolean ppsToolVisible = false;
        // With features disabled, only app id 109017 can show the more entry, and only while the
        // personalized recommendation preference is on, which it is by default.
        if (!app.featuresEnabled && app.appId == 109017) {
            ppsToolVisible = PreferenceHelper.getInstance(app).getBoolean("PREF_KEY_PERSONALIZED_RECOMMENDATION", Boolean.TRUE);
        }

        if (ppsToolVisible || app.featuresEnabled) {
            ArrayList promoList = app.recommendApps;
            // The more entry, id 9999, also needs at least one recommended app; an empty or null
            // list leaves it out.
            if (promoList != null && promoList.size() > 0) {
                MainMenuItem moreItem = new MainMenuItem(ppsToolVisible, 9999, R.mipmap.bw_icon_more, R.string.gdgn, R.string.gdgnts, MENU_ICONS[menuItems.size() % 7]);
                menuItems.add(moreItem);
            }
        }

        boolean showVipBadge = false;
        // The VIP badge shows only when features are enabled and show_vip_mark is true in the
        // config.
        if (app.featuresEnabled && config != null && config.getBooleanValue("show_vip_mark")) {
            showVipBadge = true;
        }

        menuAdapter = new MainMenuAdapter(this, R.layout.bw_layout_main_menu_item, menuItems, showVipBadge);
        menuGrid.setAdapter(menuAdapter);
        menuGrid.setOnItemClickListener(new MenuItemClickListener(this, 1));
        menuAdapter.notifyDataSetChanged();
    }

    public final void scheduleBannerScroll() {
        if (autoScroll) {
            // Moves one page ahead with animation; the 5 second post follows whether or not
            // autoScroll let the page move.
            bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
        }
        bannerPager.postDelayed(new MainRunnable(this, 4), 5000L);
    }

    public final void refreshAccountViews() {
        // Each button is refreshed when it is there. Both buttons stay null until the options menu
        // is created, and the VIP one stays null when the menu drops it.
        if (vipButton != null) {
            TextView vipText = vipButton.findViewById(R.id.tv_text);
            if (isVip()) {
                vipText.setText(R.string.zxhy);
                vipButton.setBackgroundResource(R.drawable.btn_bg_round_vip_selector);
            } else {
                vipText.setText(R.string.cwhy);
                vipButton.setBackgroundResource(R.drawable.btn_bg_round_no_vip_selector);
            }
        }
        if (accountButton != null) {
            ImageView avatar = accountButton.findViewById(R.id.riv_avatar);
            // No user, or an empty avatar URL, falls back to the bundled default avatar.
            if (app.user == null || StringUtils.isEmpty(app.user.avatar)) {
                avatar.setImageResource(R.mipmap.icon_avatar);
            } else {
                ImageLoader.load(avatar, app.user.avatar);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.bw_menu_main, menu);
        // With no products to buy or with features disabled, the VIP item is removed. findItem
        // then returns null and vipButton keeps its old value.
        if (PayService.getInstance().getProducts().size() <= 0 || !((App) app).featuresEnabled) {
            menu.removeItem(R.id.action_vip);
        }
        MenuItem vipItem = menu.findItem(R.id.action_vip);
        if (vipItem != null) {
            vipButton = vipItem.getActionView();
            // Called after each button is assigned; each call refreshes whichever buttons are
            // already set.
            refreshAccountViews();
        }
        MenuItem accountItem = menu.findItem(R.id.action_account);
        if (accountItem != null) {
            accountButton = accountItem.getActionView();
            refreshAccountViews();
        }
        // Each item with a custom action view gets a listener that passes the item along, since a
        // tap on that view goes to the view itself.
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            View actionView = item.getActionView();
            if (actionView != null) {
                actionView.setOnClickListener(new IndexedClickListener(8, this, item));
            }
        }
        return true;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int offset = Math.abs(verticalOffset);
        // The toolbar title appears once the bar has scrolled past two thirds of its range. With a
        // range of 300 the threshold is 200, so an offset of -250 shows the title and -150 clears
        // it.
        int threshold = appBarLayout.getTotalScrollRange() * 2 / 3;
        if (offset > threshold) {
            collapsingToolbar.setTitle(getTitle());
        } else {
            collapsingToolbar.setTitle("");
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!isVip() && ((App) app).user != null) {
            ((App) app).user.level.intValue();
        }

        // Ask for an app review on every 8th visit, at most once a month
        PluginManager pluginManager = PluginManager.getInstance();
        SimpleCallback callback = new SimpleCallback(11);
        App baseApp = App.instance;
        PreferenceHelper preferences = PreferenceHelper.getInstance(this);
        String countValue = preferences.getString("PLG_TRY_APP_REVIEW_COUNT");
        // A missing count starts at 1, and the stored count goes up by one on every resume. A
        // stored 7 gives no prompt and saves 8, and the next resume, reading 8, passes the modulo
        // test.
        int reviewCount = !StringUtils.isAnyEmpty(countValue) ? Integer.parseInt(countValue) : 1;
        preferences.putInt("PLG_TRY_APP_REVIEW_COUNT", reviewCount + 1, true);
        // The key carries the current year and month, so a review recorded in one month does not
        // block the next.
        String reviewedKey = "PLG_HAS_APP_REVIEWD_" + StringUtils.formatDate("yyyyMM", new Date());
        boolean reviewed = preferences.getBoolean(reviewedKey, Boolean.FALSE);
        if (reviewCount % 8 == 0 && !reviewed && baseApp.featuresEnabled) {
            boolean inAppReviewDisabled = baseApp.config.getBooleanValue("disabled_inapp_review");
            ReviewClient reviewClient;
            // The in-app review flow runs only for app ids ending in 1, when the config does not
            // disable it and a review client exists; app id 109017 gives 7 and gets the confirm
            // dialog instead. reviewClient is assigned only when the first two tests pass.
            if (baseApp.appId % 10 == 1 && !inAppReviewDisabled && (reviewClient = pluginManager.reviewClient) != null) {
                reviewClient.requestReview(new ReviewListener(preferences, callback));
            } else {
                showConfirmDialog(com.garrolix.libs.android.plugins.R.string.zchp2, com.garrolix.libs.android.plugins.R.string.zchpgn,
                        com.garrolix.libs.android.plugins.R.string.lib_plugins_hd,
                        new ReviewDialogListener(baseApp, preferences, reviewedKey, this, callback),
                        com.garrolix.libs.android.plugins.R.string.lib_plugins_shzs,
                        new ReviewLaterListener(this, preferences, callback));
            }
        }

        // The grid and account views are rebuilt on each resume, so a changed login or VIP state
        // shows up.
        setupMenu();
        refreshAccountViews();
        // Same fallback as the toolbar avatar, but with this screen's own default image.
        if (app.isNotLoggedIn() || StringUtils.isEmpty(app.user.avatar)) {
            avatarView.setImageResource(R.mipmap.bw_icon_avatar);
        } else {
            ImageLoader.load(avatarView, app.user.avatar);
        }
    }

    @Override
    public final void onFilesPicked(boolean success, String[] paths) {
        // A failed or empty pick clears pendingAction, so a later pick cannot run a stale action.
        if (!success || paths == null || paths.length <= 0) {
            pendingAction = 0;
            return;
        }
        switch (pendingAction) {
            case 1:
                runTask(new PickedFilesTask(this, paths, 0));
                break;
            case 2:
                runTask(new PickedFilesTask(this, paths, 1));
                break;
            case 3:
                runTask(new PickedFilesTask(this, paths, 2));
                break;
        }
        // Values other than 1 to 3 start nothing but are still reset here.
        pendingAction = 0;
    }
}
