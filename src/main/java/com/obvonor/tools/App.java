/*
 * Holds the state shared across the process. onCreate publishes the instance for static access,
 * reads the channel and app ids, and opens the history database before setting ready. The config,
 * the feature flags and the user start empty or off and are filled by other code. getServerUrl
 * lets a stored api_url override the built-in server, and the terms and privacy links are built on
 * whichever server it returns.
 */
package com.obvonor.tools;

import android.app.Application;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.watermarker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import unnamed.FileItem;
import unnamed.HistoryDao;
import unnamed.LanguageItem;
import unnamed.PreferenceHelper;
import unnamed.UserInfo;

/**
 * The application: the state that the screens share (remote config, the signed-in user, the
 * history database) and the settings that point the app at its server.
 */
public class App extends Application {
    /**
     * Set first in onCreate, so classes such as AppLocale can reach the app statically once
     * startup has run.
     */
    public static App instance;

    /**
     * Read from integer resources in onCreate.
     */
    public int channelId;
    public int appId;
    /** Set once onCreate has opened the database; the welcome screen waits for it. */
    public volatile boolean ready;
    /** Set when the welcome flow hands over to the main screen. */
    public boolean started;
    public boolean configLoaded;
    /** The data of /api/app/config/info once it applies to this version; empty before. */
    public JSONObject config = new JSONObject();
    public JSONObject customData;
    /** Menus, VIP and recommendations; off until the config turns them on. */
    public boolean featuresEnabled;
    public boolean restricted;
    public boolean upgradeFlag;
    public boolean menuSupport;
    public boolean adApkDownloadConfirm;
    public boolean canShareMiniVideo;
    public String feedbackUrl;
    public String shareContent;
    public String tutorialUrl;
    public String shareWxMiniOriginId;
    public String shareQqMiniAppId;
    public String apkUrl;
    public String vipPrivilegesUrl;
    public ArrayList recommendApps;
    public UserInfo user;
    public final AdParams adParams = new AdParams();
    public SQLiteDatabase database;

    public static final class AdParams {
        /** Ads shown since start; the ad stand-in never fills, so it stays 0. */
        public int count;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        channelId = getResources().getInteger(R.integer.channel_id);
        appId = getResources().getInteger(R.integer.app_id);
        File dbFile = getDatabasePath("watermark.db");
        // The databases folder may not exist on first run; mkdirs creates it and does nothing if
        // it is already there.
        dbFile.getParentFile().mkdirs();
        database = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
        // The schema is created before ready is set, so code waiting on ready finds the tables.
        HistoryDao.createSchema(this, database);
        // Because ready is volatile, a thread that reads it as true also sees the database
        // assigned above.
        ready = true;
    }

    /**
     * The server setting of this build, unless the config stored another one as the api_url
     * preference.
     */
    public String getServerUrl() {
        String apiUrl = PreferenceHelper.getInstance(this).getString("api_url");
        // A blank or whitespace-only preference falls back to the build setting. A value with
        // spaces around it is trimmed.
        if (apiUrl != null && apiUrl.trim().length() > 0) {
            return apiUrl.trim();
        }
        return getString(R.string.server_url);
    }

    /** A random id made on first use and kept in the preferences: the device login's key. */
    public String getInstallationId() {
        PreferenceHelper preferences = PreferenceHelper.getInstance(this);
        String deviceId = preferences.getString("device_id");
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // Stored on the first call, so later calls and restarts return the same id.
            preferences.putString("device_id", deviceId, true);
        }
        return deviceId;
    }

    public boolean isNotLoggedIn() {
        return user == null;
    }

    public boolean isOffline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no connectivity service and having no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    public boolean isUnlimited() {
        // fastjson gives false for a missing key, so this is false before the config arrives.
        return config.getBooleanValue("ad_unlimited");
    }

    public String getTermsUrl() {
        // The server url is joined as it stands, so it must not end in a slash. A base of host/app
        // gives host/app/terms.html.
        return getServerUrl() + "/terms.html";
    }

    public String getPrivacyUrl() {
        return getServerUrl() + "/privacy.html";
    }

    /** The languages offered in the settings; an empty code follows the system. */
    public ArrayList<LanguageItem> getLanguageList() {
        String[] codes = getResources().getStringArray(R.array.language_codes);
        String[] names = getResources().getStringArray(R.array.language_names);
        ArrayList<LanguageItem> items = new ArrayList<>();
        // The two arrays are paired by index, so names must have at least as many entries as
        // codes.
        for (int i = 0; i < codes.length; i++) {
            items.add(new LanguageItem(codes[i], names[i]));
        }
        return items;
    }

    /** The file library listed these files: the system's media index learns of them. */
    public void onFilesChanged(List files) {
        String[] paths = new String[files.size()];
        for (int i = 0; i < paths.length; i++) {
            // Every element must be a FileItem.
            paths[i] = ((FileItem) files.get(i)).file.getAbsolutePath();
        }
        // No callback is passed, so the end of the scan is not reported.
        MediaScannerConnection.scanFile(this, paths, null, null);
    }
}
