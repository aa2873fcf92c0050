/*
 * Exercises the other-settings screen: switches and their stored preferences, the confirmation
 * dialog for turning off the timestamp, moving storage into the app, clearing the cache and
 * picking a language. Each test builds the activity, clicks its views directly and reads both the
 * views and PreferenceHelper or StorageUtils. These tests extend AppTest, so no stub server is
 * started.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.activity.BWOtherSettingActivity;
import com.obvonor.tools.watermarker.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import unnamed.PreferenceHelper;
import unnamed.StorageUtils;

@RunWith(RobolectricTestRunner.class)
public class OtherSettingsTest extends AppTest {
    @Before
    public void setUp() {
        // Set before any activity is built in the tests below.
        app.started = true;
    }

    @Test
    public void switchesWriteTheirPreferencesAndTimestampOffNeedsConfirming() throws Exception {
        BWOtherSettingActivity settings = Robolectric.buildActivity(BWOtherSettingActivity.class).setup().get();
        PreferenceHelper preferences = PreferenceHelper.getInstance(app);
        settings.autoSaveAlbumSwitch.performClick();
        // The setting is read with a default of true, so one click from its first state leaves
        // false stored.
        assertFalse(preferences.getBoolean("PREF_KEY_AUTO_SAVE_TO_ALBUM", Boolean.TRUE));

        settings.timestampSwitch.performClick();
        // Turning the timestamp off asks first; the negative button must leave both the switch and
        // the stored value on.
        TestSupport.press(TestSupport.latestDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertTrue(settings.timestampSwitch.isChecked());
        assertTrue(preferences.getBoolean("PREF_KEY_FILE_NAME_TIMESTAMP", Boolean.TRUE));

        settings.timestampSwitch.performClick();
        AlertDialog confirm = TestSupport.latestDialog();
        assertEquals(app.getString(R.string.qdsjcts), TestSupport.messageOf(confirm));
        TestSupport.press(confirm, DialogInterface.BUTTON_POSITIVE);
        // Only the positive button stores false and unchecks the switch.
        assertFalse(preferences.getBoolean("PREF_KEY_FILE_NAME_TIMESTAMP", Boolean.TRUE));
        assertFalse(settings.timestampSwitch.isChecked());
        // Without the timestamp the example file name becomes the bare name, formatted into
        // R.string.lr.
        assertEquals(app.getString(R.string.lr, "file.mp3"), settings.filenameExampleView.getText().toString());

        settings.inAppStorageSwitch.performClick();
        // The switch moves the root path under the app's files directory, and the path label
        // switches to its fixed text.
        assertTrue(StorageUtils.isInAppStorage(app));
        assertEquals(app.getString(R.string.yynbcc), settings.savePathView.getText().toString());
        assertTrue(StorageUtils.getRootPath(app).startsWith(app.getFilesDir().getAbsolutePath()));
    }

    @Test
    public void clearCacheEmptiesTheCacheAndLanguageChoiceShowsInTheTip() throws Exception {
        BWOtherSettingActivity settings = Robolectric.buildActivity(BWOtherSettingActivity.class).setup().get();
        File cached = new File(app.getCacheDir(), "old/thumb.png");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        settings.clearCacheLayout.performClick();
        // Clearing runs off the main thread, so the test polls until the file and its own folder
        // are both gone.
        TestSupport.waitFor(() -> !cached.exists() && !cached.getParentFile().exists());

        assertEquals(app.getString(R.string.lib_plugins_gsxt), settings.languagesTipsView.getText().toString());
        settings.languagesLayout.performClick();
        AlertDialog languages = TestSupport.latestDialog();
        languages.getListView().performItemClick(null, 3, 3);
        // The list click is handled through the main looper, and refreshSettings then rereads the
        // choice into the tip.
        shadowOf(Looper.getMainLooper()).idle();
        settings.refreshSettings();
        assertEquals("English", settings.languagesTipsView.getText().toString());
    }
}
