/*
 * Drives the main screen through Robolectric against the stub server that ServerTest starts before
 * each test. One test follows a menu tile through the file picker's result into the watermark
 * screen. Another checks which screen each toolbar button opens. A third rebuilds the menu under
 * different feature flags and preference values. The last pauses and resumes one activity many
 * times to check when the store prompt appears and that its monthly flag stops further prompts.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.activity.BWAccountCenterActivity;
import com.obvonor.tools.activity.BWMainActivity;
import com.obvonor.tools.activity.BWWatermarkActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Date;

import unnamed.MainMenuItem;
import unnamed.PreferenceHelper;
import unnamed.StringUtils;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest extends ServerTest {



    @Test
    public void textWatermarkTilePicksImagesAndOpensTheWatermarkScreen() {
        // setup() runs create, start and resume, so the menu grid and its adapter already exist
        // when the tile is looked up.
        BWMainActivity main = Robolectric.buildActivity(BWMainActivity.class).setup().get();
        // The tile is found by its id rather than by a fixed position, because the grid's order
        // changes with the feature flags.
        int position = positionOf(main.menuGrid.getAdapter(), 1);
        main.menuGrid.performItemClick(null, position, 1);
        // The picker is started for a result, so it is read with getNextStartedActivityForResult,
        // and the same intent is handed back in receiveResult below.
        Intent picker = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(AdFileLibraryActivity.class.getName(), picker.getComponent().getClassName());
        // pendingAction remembers the tile across the picker round trip; the last assertion shows
        // it goes back to 0 once the result is handled.
        assertEquals(1, main.pendingAction);

        String[] picked = {"/sdcard/a.jpg", "/sdcard/b.png"};
        shadowOf(main).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra(FileLibraryActivity.SELECTED_PATHS, picked));
        // The watermark screen is started from a posted task, so the main looper must be idled
        // before the started intent can be read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BWWatermarkActivity.class.getName(), next.getComponent().getClassName());
        // The tile id travels under "KWT" and the picked paths under "KSFPS", unchanged and in the
        // same order.
        assertEquals(1, next.getIntExtra("KWT", 0));
        assertArrayEquals(picked, next.getStringArrayExtra("KSFPS"));
        assertEquals(0, main.pendingAction);
    }

    @Test
    public void toolbarButtonsOpenTheAccountCenterAndTheVipPage() throws Exception {
        BWMainActivity main = Robolectric.buildActivity(BWMainActivity.class).setup().get();
        // vipButton is filled in after setup returns, so the test polls for it instead of reading
        // it at once.
        TestSupport.waitFor(() -> main.vipButton != null);
        assertEquals(app.getString(R.string.cwhy), ((TextView) main.vipButton.findViewById(R.id.tv_text)).getText().toString());
        main.accountButton.performClick();
        assertEquals(BWAccountCenterActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.vipButton.performClick();
        assertEquals(UnifyPayVipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void menuFollowsTheConfigAndTheFeatureFlags() {
        BWMainActivity main = Robolectric.buildActivity(BWMainActivity.class).setup().get();
        // With the default config every tile shows, and the VIP badge is on.
        assertArrayEquals(new int[]{9998, 1, 2, 3, 9999}, ids(main.menuAdapter));
        assertTrue(main.menuAdapter.showVipBadge);

        // With the menus off, the more-apps tile follows the personalised-recommendation setting.
        app.featuresEnabled = false;
        PreferenceHelper.getInstance(app).put("PREF_KEY_PERSONALIZED_RECOMMENDATION", false, true);
        // setupMenu rebuilds the adapter from the current flags; the menu does not pick up changes
        // without this call.
        main.setupMenu();
        // With features off and the preference false, both 9998 and 9999 are dropped.
        assertArrayEquals(new int[]{1, 2, 3}, ids(main.menuAdapter));
        assertFalse(main.menuAdapter.showVipBadge);
        PreferenceHelper.getInstance(app).put("PREF_KEY_PERSONALIZED_RECOMMENDATION", true, true);
        main.setupMenu();
        assertArrayEquals(new int[]{1, 2, 3, 9999}, ids(main.menuAdapter));
    }

    @Test
    public void reviewPromptComesOnEveryEighthVisitUntilReviewedThisMonth() throws Exception {
        ActivityController<BWMainActivity> controller = Robolectric.buildActivity(BWMainActivity.class).setup();
        // setup() counts as the first visit, so this loop makes visits 2 to 7 and no prompt may
        // show yet.
        for (int visit = 2; visit < 8; visit++) {
            controller.pause().resume();
        }
        assertNull(ShadowDialog.getLatestDialog());
        // This eighth resume is the one that shows the prompt.
        controller.pause().resume();
        AlertDialog prompt = TestSupport.latestDialog();
        TestSupport.press(prompt, DialogInterface.BUTTON_POSITIVE);
        // The flag key carries the year and month, so a positive answer only holds for the current
        // month.
        String monthKey = "PLG_HAS_APP_REVIEWD_" + StringUtils.formatDate("yyyyMM", new Date());
        assertTrue(PreferenceHelper.getInstance(app).getBoolean(monthKey, Boolean.FALSE));
        // The store intent is read from the application's shadow rather than the activity's.
        Intent store = shadowOf(app).getNextStartedActivity();
        assertTrue(store.getData().toString().contains(app.getPackageName()));

        ShadowDialog.reset();
        // Visits 9 to 16 include the next eighth visit; the monthly flag set above keeps the
        // prompt away.
        for (int visit = 9; visit <= 16; visit++) {
            controller.pause().resume();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * Scans the adapter in order and returns the first position whose tile has the id; a missing
     * tile fails the test with that id.
     */
    private static int positionOf(ListAdapter adapter, int id) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (((MainMenuItem) adapter.getItem(i)).id == id) {
                return i;
            }
        }
        throw new AssertionError("no tile " + id);
    }

    /**
     * Collects the tile ids in adapter order so the whole menu can be compared with one array.
     */
    private static int[] ids(ListAdapter adapter) {
        int[] ids = new int[adapter.getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = ((MainMenuItem) adapter.getItem(i)).id;
        }
        return ids;
    }
}
