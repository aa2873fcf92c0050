/*
 * Adds five entries of its own to the inherited account center menu and opens a screen for each
 * one when it is tapped. buildMenuItems places three entries ahead of the items the superclass
 * adds and two after them. onMenuItemClick lets the superclass handle the click first, then
 * switches on the entry id. Each id from 100001 to 100005 must match in both methods.
 */
package com.obvonor.tools.activity;

import android.content.Intent;
import android.os.Environment;
import android.view.Menu;

import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyAccountCenterActivity;

import java.util.List;

import unnamed.AccountMenuItem;
import unnamed.PluginManager;
import unnamed.StorageUtils;

public class BWAccountCenterActivity extends UnifyAccountCenterActivity {
    @Override
    public final void buildMenuItems(List<AccountMenuItem> menuItems) {
        super.buildMenuItems(menuItems);
        AccountMenuItem recordsItem = new AccountMenuItem(100001, R.string.ion_ios_list, this.getString(R.string.zhjl));
        AccountMenuItem remoteTasksItem = new AccountMenuItem(100002, R.string.ion_md_cloudy, this.getString(R.string.yrw));
        AccountMenuItem fileLibraryItem = new AccountMenuItem(100003, R.string.ion_ios_folder_open, this.getString(R.string.lib_common_wjk));
        AccountMenuItem otherSettingsItem = new AccountMenuItem(100004, R.string.ion_ios_switch, this.getString(R.string.qtsz));
        AccountMenuItem aboutItem = new AccountMenuItem(100005, R.string.ion_ios_happy, this.getString(R.string.gywm));
        // Indexes 0 to 2 put records, remote tasks and the file library ahead of the superclass
        // items, in that order; the last two entries are appended after everything.
        menuItems.add(0, recordsItem);
        menuItems.add(1, remoteTasksItem);
        menuItems.add(2, fileLibraryItem);
        menuItems.add(otherSettingsItem);
        menuItems.add(aboutItem);
    }

    @Override
    public final void onMenuItemClick(AccountMenuItem menuItem) {
        super.onMenuItemClick(menuItem);
        switch (menuItem.id) {
            case 100001:
                startActivity(new Intent(this, BWRecordActivity.class));
                break;
            case 100002:
                // Remote records need an account, so a user who is not logged in gets the login
                // flow and the records screen is not opened.
                if (app.isNotLoggedIn()) {
                    PluginManager.getInstance().startLogin(this);
                } else {
                    startActivity(new Intent(this, BWRecordsRemoteActivity.class));
                }
                break;
            case 100003: {
                // Both paths are lowercased before the prefix check, so case alone does not change
                // the result; a root under the external storage directory sets needPermission to
                // true.
                String rootPath = StorageUtils.getRootPath(app);
                // Files outside external storage do not need the storage permission
                boolean needPermission = rootPath.toLowerCase()
                        .startsWith(Environment.getExternalStorageDirectory().getAbsolutePath().toLowerCase());
                Intent intent = new Intent(this, AdFileLibraryActivity.class);
                intent.putExtra(FileLibraryActivity.ROOT_PATH, rootPath);
                intent.putExtra(FileLibraryActivity.NEED_EXTERNAL_STORAGE_PERMISSION, needPermission);
                intent.putExtra(FileLibraryActivity.KEY_MODE, FileLibraryActivity.MODE_MANAGE);
                startActivity(intent);
                afterLaunchActivity();
                break;
            }
            case 100004:
                startActivity(new Intent(this, BWOtherSettingActivity.class));
                break;
            case 100005:
                startActivity(new Intent(this, BWAboutUsActivity.class));
                break;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The superclass result is ignored; returning true keeps the menu shown.
        super.onCreateOptionsMenu(menu);
        return true;
    }
}
