/*
 * Builds the "other settings" screen: onActivityCreate binds the views and attaches click and
 * checked listeners, and every onResume calls refreshSettings to copy stored preferences, the
 * storage mode and the current app language into the widgets. The static handlers
 * onPersonalizedChanged and onTimestampChanged run when their switches change. Switching one off
 * only opens a confirm dialog with two DialogListener callbacks. Switching one on writes the
 * preference at once and posts a DelayRunnable one second later. refreshSettings removes each
 * switch listener before setChecked and re-attaches it afterwards, so restoring saved state does
 * not re-enter these handlers.
 */
package com.obvonor.tools.activity;

import android.os.Bundle;
import android.os.Environment;
import android.os.LocaleList;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.obvonor.tools.watermarker.R;

import java.util.ArrayList;

import unnamed.AppBaseActivity;
import unnamed.AppLocale;
import unnamed.CheckedListener;
import unnamed.OtherSettingClickListener;
import unnamed.DelayRunnable;
import unnamed.DialogListener;
import unnamed.LanguageItem;
import unnamed.LocaleCompat;
import unnamed.LocaleListWrapper;
import unnamed.LocaleSource;
import unnamed.PreferenceHelper;
import unnamed.SdkUtils;
import unnamed.StorageUtils;
import unnamed.StringUtils;

public class BWOtherSettingActivity extends AppBaseActivity {
    public static final int DEFAULT_CODE = 0;
    public ViewGroup adContainer = null;
    public ViewGroup languagesLayout = null;
    public TextView languagesTipsView = null;
    public ViewGroup clearCacheLayout = null;
    public TextView savePathView = null;
    public TextView filenameExampleView = null;
    public SwitchCompat timestampSwitch = null;
    public SwitchCompat deepSearchHiddenSwitch = null;

    /**
     * The divider and row for personalized recommendation start hidden and are shown only when the
     * remote config enables them.
     */
    public View personalizedView = null;
    public ViewGroup personalizedLayout = null;
    public SwitchCompat personalizedSwitch = null;
    public SwitchCompat autoSaveAlbumSwitch = null;
    public SwitchCompat inAppStorageSwitch = null;

    // 关闭时先弹出确认框
    public static void onPersonalizedChanged(BWOtherSettingActivity activity, boolean checked) {
        // This method writes nothing on the off path, so the stored value stays as it was until a
        // dialog listener acts.
        if (!checked) {
            activity.showConfirmDialog(R.string.ts, R.string.lib_plugins_gxhtjts, R.string.qd, new DialogListener(activity, 3), R.string.qx, new DialogListener(activity, 0));
            return;
        }
        // Here `checked` is always true, because the false case returned above.
        PreferenceHelper.getInstance(activity).put("PREF_KEY_PERSONALIZED_RECOMMENDATION", checked, true);
        activity.personalizedSwitch.postDelayed(new DelayRunnable(activity, 0), 1000L);
    }

    // 关闭时先弹出确认框
    public static void onTimestampChanged(BWOtherSettingActivity activity, boolean checked) {
        if (!checked) {
            activity.showConfirmDialog(R.string.ts, R.string.qdsjcts, R.string.qd, new DialogListener(activity, 1), R.string.qx, new DialogListener(activity, 2));
            return;
        }
        // Only the on state is stored here; TRUE is written directly because the off case has
        // already returned.
        PreferenceHelper.getInstance(activity).put("PREF_KEY_FILE_NAME_TIMESTAMP", Boolean.TRUE, true);
        activity.filenameExampleView.postDelayed(new DelayRunnable(activity, 0), 1000L);
    }

    @Override
    public final void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.bw_activity_other_setting);
        initToolbar();
        setTitle(R.string.qtsz);
        adContainer = findViewById(R.id.ll_ad);
        clearCacheLayout = findViewById(R.id.rl_clear_cache);
        savePathView = findViewById(R.id.tv_save_path);
        filenameExampleView = findViewById(R.id.tv_filename_eg);
        timestampSwitch = findViewById(R.id.sc_timestamp);
        deepSearchHiddenSwitch = findViewById(R.id.sc_deep_search_hidden);
        personalizedView = findViewById(R.id.v_personalized);
        personalizedLayout = findViewById(R.id.rl_personalized);
        personalizedSwitch = findViewById(R.id.sc_personalized);
        autoSaveAlbumSwitch = findViewById(R.id.sc_auto_save_album);
        inAppStorageSwitch = findViewById(R.id.sc_inapp_storage);

        clearCacheLayout.setOnClickListener(new OtherSettingClickListener(this, 0));
        timestampSwitch.setOnCheckedChangeListener(new CheckedListener(this, 0));
        deepSearchHiddenSwitch.setOnCheckedChangeListener(new CheckedListener(this, 1));
        personalizedSwitch.setOnCheckedChangeListener(new CheckedListener(this, 2));
        autoSaveAlbumSwitch.setOnCheckedChangeListener(new CheckedListener(this, 3));
        inAppStorageSwitch.setOnCheckedChangeListener(new CheckedListener(this, 4));
        languagesLayout = findViewById(R.id.rl_languages);
        languagesTipsView = findViewById(R.id.tv_languages_tips);
        languagesLayout.setOnClickListener(new OtherSettingClickListener(this, 1));

        // Hide both views first so the section stays hidden when the config key is absent or
        // false, then show them only on an explicit true.
        personalizedView.setVisibility(View.GONE);
        personalizedLayout.setVisibility(View.GONE);
        if (app.config.getBooleanValue("personalized_switch")) {
            personalizedView.setVisibility(View.VISIBLE);
            personalizedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        adContainer.postDelayed(new DelayRunnable(this, 1), 1000L);
        // Runs on every resume, not only at creation, so values changed elsewhere or through the
        // dialogs are shown when the user returns.
        refreshSettings();
    }

    public final void refreshSettings() {
        // All three flags default to true when the key has never been written.
        boolean filenameTimestamp = PreferenceHelper.getInstance(this).getBoolean("PREF_KEY_FILE_NAME_TIMESTAMP", true);
        boolean deepSearchHidden = PreferenceHelper.getInstance(this).getBoolean("PREF_KEY_INCLUDE_HIDDEN_FILES", true);
        boolean autoSaveAlbum = PreferenceHelper.getInstance(this).getBoolean("PREF_KEY_AUTO_SAVE_TO_ALBUM", true);
        // The example file name has a numeric suffix only when the timestamp option is on,
        // otherwise it is the bare name.
        String fileName = filenameTimestamp ? "file_205742.mp3" : "file.mp3";
        String fileNameEg = getString(R.string.lr, fileName);
        filenameExampleView.setText(fileNameEg);
        // setChecked fires the change listener when the state changes, so it is detached first and
        // re-attached after, or a restore would act like a user toggle.
        timestampSwitch.setOnCheckedChangeListener(null);
        timestampSwitch.setChecked(filenameTimestamp);
        timestampSwitch.setOnCheckedChangeListener(new CheckedListener(this, 0));
        deepSearchHiddenSwitch.setOnCheckedChangeListener(null);
        deepSearchHiddenSwitch.setChecked(deepSearchHidden);
        deepSearchHiddenSwitch.setOnCheckedChangeListener(new CheckedListener(this, 1));

        boolean personalizedRecommendation = PreferenceHelper.getInstance(app).getBoolean("PREF_KEY_PERSONALIZED_RECOMMENDATION", true);
        personalizedSwitch.setOnCheckedChangeListener(null);
        personalizedSwitch.setChecked(personalizedRecommendation);
        personalizedSwitch.setOnCheckedChangeListener(new CheckedListener(this, 2));

        autoSaveAlbumSwitch.setOnCheckedChangeListener(null);
        autoSaveAlbumSwitch.setChecked(autoSaveAlbum);
        autoSaveAlbumSwitch.setOnCheckedChangeListener(new CheckedListener(this, 3));

        // In-app storage is read from StorageUtils rather than from a preference, and it selects
        // which save-path text is shown below.
        boolean inAppStorage = StorageUtils.isInAppStorage(app);
        inAppStorageSwitch.setOnCheckedChangeListener(null);
        inAppStorageSwitch.setChecked(inAppStorage);
        inAppStorageSwitch.setOnCheckedChangeListener(new CheckedListener(this, 4));

        if (inAppStorage) {
            savePathView.setText(R.string.yynbcc);
        } else {
            String sdpath = StorageUtils.getRootPath(this);
            // Removes the external storage root from the path. For example, with root
            // "/storage/emulated/0", "/storage/emulated/0/Marks" becomes "/Marks".
            sdpath = sdpath.replace(Environment.getExternalStorageDirectory().getAbsolutePath(), "");
            fileNameEg = getString(R.string.sjcc) + sdpath;
            savePathView.setText(fileNameEg);
        }

        // 显示当前语言
        String languageCode = null;
        LocaleCompat locales;
        // On this branch the locales come from the platform locale manager. Otherwise they come
        // from the locales stored in AppLocale, and a missing manager or a null value falls back
        // to EMPTY.
        if (SdkUtils.isAtLeastT()) {
            Object localeManager = AppLocale.getLocaleManager();
            if (localeManager != null) {
                LocaleList localeList = LocaleSource.getApplicationLocales(localeManager);
                locales = new LocaleCompat(new LocaleListWrapper(localeList));
            } else {
                locales = LocaleCompat.EMPTY;
            }
        } else {
            locales = AppLocale.requestedLocales;
            if (locales == null) {
                locales = LocaleCompat.EMPTY;
            }
        }
        if (!LocaleCompat.EMPTY.equals(locales)) {
            // toLanguageTags joins every tag with commas, so a list such as "en,fr" matches no
            // single language code below.
            languageCode = locales.wrapper.localeList.toLanguageTags();
        }
        ArrayList<LanguageItem> languages = app.getLanguageList();
        // An empty or null code shows a fixed string resource instead of a language name.
        if (StringUtils.isEmpty(languageCode)) {
            this.languagesTipsView.setText(R.string.lib_plugins_gsxt);
        } else {
            // The loop does not stop at the first match, so the last match wins. If nothing
            // matches, the view keeps whatever text it already had.
            for (LanguageItem languageItem : languages) {
                if (languageCode.equalsIgnoreCase(languageItem.code)) {
                    this.languagesTipsView.setText(languageItem.name);
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating any items, so the toolbar shows no menu entries.
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        return true;
    }

}
