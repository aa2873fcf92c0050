package com.garrolix.libs.android.plugins.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garrolix.libs.android.plugins.R;
import com.garrolix.libs.android.plugins.activity.AdFeedbackActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountMenuItem;
import unnamed.AccountService;
import unnamed.BaseActivity;
import unnamed.EventTracker;
import unnamed.ImageLoader;
import unnamed.IntentUtils;
import unnamed.PluginManager;
import unnamed.StringUtils;

/**
 * The account center: who is signed in, and a menu. Its own entries follow the stored config and
 * account: sign in or out, VIP when the menus are on, feedback when there is a feedback page,
 * sharing when there is a share text. Subclasses add theirs in buildMenuItems.
 */
public class UnifyAccountCenterActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    public static final int MENU_LOGIN = 1;
    public static final int MENU_LOGOUT = 2;
    public static final int MENU_VIP = 3;
    public static final int MENU_FEEDBACK = 4;
    public static final int MENU_SHARE = 5;
    public final List<AccountMenuItem> menuItems = new ArrayList<>();
    public MenuAdapter menuAdapter;

    @Override
    public void onCreateContent(Bundle savedInstanceState) {
        setContentView(R.layout.lib_plugins_activity_account_center);
        initToolbar();
        setTitle(R.string.grzx);
        ListView listView = findViewById(R.id.lv_menu);
        menuAdapter = new MenuAdapter(this);
        listView.setAdapter(menuAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TextView nameView = findViewById(R.id.tv_nickname);
        TextView infoView = findViewById(R.id.tv_info);
        ImageView avatarView = findViewById(R.id.iv_avatar);
        avatarView.setImageResource(R.mipmap.icon_avatar);
        if (app.isNotLoggedIn()) {
            nameView.setText(R.string.wdl);
            infoView.setText("");
        } else {
            nameView.setText(StringUtils.isEmpty(app.user.nickname) ? app.user.account : app.user.nickname);
            infoView.setText(getString(app.user.vip ? R.string.zxhy : R.string.ptyh) + "  " + getString(R.string.jf, app.user.score));
            if (StringUtils.isNotEmpty(app.user.avatar)) {
                ImageLoader.load(avatarView, app.user.avatar);
            }
        }
        menuItems.clear();
        buildMenuItems(menuItems);
        menuAdapter.notifyDataSetChanged();
    }

    public void buildMenuItems(List<AccountMenuItem> items) {
        if (app.isNotLoggedIn()) {
            items.add(new AccountMenuItem(MENU_LOGIN, R.string.ion_ios_log_out, getString(R.string.lib_plugins_qdl)));
        }
        if (app.featuresEnabled) {
            items.add(new AccountMenuItem(MENU_VIP, R.string.ion_ios_star, getString(R.string.cwhy)));
        }
        if (StringUtils.isNotEmpty(app.feedbackUrl)) {
            items.add(new AccountMenuItem(MENU_FEEDBACK, R.string.ion_ios_chatbubbles, getString(R.string.yjfk)));
        }
        if (StringUtils.isNotEmpty(app.shareContent)) {
            items.add(new AccountMenuItem(MENU_SHARE, R.string.ion_ios_share, getString(R.string.fxyy)));
        }
        if (!app.isNotLoggedIn()) {
            items.add(new AccountMenuItem(MENU_LOGOUT, R.string.ion_ios_log_out, getString(R.string.tcdl)));
        }
    }

    public void onMenuItemClick(AccountMenuItem item) {
        switch (item.id) {
            case MENU_LOGIN:
                PluginManager.getInstance().startLogin(this);
                break;
            case MENU_LOGOUT:
                AccountService.getInstance().logout(app);
                onResume();
                break;
            case MENU_VIP:
                startActivity(new Intent(this, UnifyPayVipActivity.class));
                break;
            case MENU_FEEDBACK:
                if (app.isNotLoggedIn()) {
                    AdFeedbackActivity.startFeedbackBasic(this, app.feedbackUrl, item.title, String.valueOf(app.channelId));
                } else {
                    AdFeedbackActivity.startFeedback(this, app.feedbackUrl, item.title, String.valueOf(app.channelId),
                            String.valueOf(app.user.id), app.user.nickname, app.user.avatar, app.user.account);
                }
                break;
            case MENU_SHARE:
                IntentUtils.shareText(this, app.shareContent);
                break;
            default:
                break;
        }
    }

    /** Called after a menu entry started another screen. */
    public void afterLaunchActivity() {
        EventTracker.getInstance().track(this, "account_menu_launch");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onMenuItemClick(menuItems.get(position));
    }

    /** The rows of the menu: the icon glyph and the title. */
    public static final class MenuAdapter extends BaseAdapter {
        public final UnifyAccountCenterActivity activity;

        public MenuAdapter(UnifyAccountCenterActivity activity) {
            this.activity = activity;
        }

        @Override
        public int getCount() {
            return activity.menuItems.size();
        }

        @Override
        public AccountMenuItem getItem(int position) {
            return activity.menuItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return activity.menuItems.get(position).id;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(activity).inflate(R.layout.lib_plugins_item_account_menu, parent, false);
            AccountMenuItem item = getItem(position);
            ((TextView) view.findViewById(R.id.tv_icon)).setText(item.icon);
            ((TextView) view.findViewById(R.id.tv_title)).setText(item.title);
            return view;
        }
    }
}
