/*
 * Runs the welcome screen against a stub server started fresh for each test, editing the server's
 * config settings before the screen is built to steer the version checks and login. Outcomes are
 * read from the app's flags (started, configLoaded, featuresEnabled, upgradeFlag), its user, the
 * next started activity and the newest dialog.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.activity.BWMainActivity;
import com.obvonor.tools.activity.BWWelcomeActivity;
import com.obvonor.tools.watermarker.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import stubserver.StubServer;
import unnamed.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class WelcomeFlowTest extends AppTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer(app);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void welcomeLoadsConfigLogsInAndOpensMain() throws Exception {
        BWWelcomeActivity welcome = Robolectric.buildActivity(BWWelcomeActivity.class).setup().get();
        TestSupport.waitFor(() -> app.started);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Success ends in BWMainActivity, which Robolectric records here but does not build.
        assertEquals(BWMainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());
        assertTrue(app.configLoaded);
        assertTrue(app.featuresEnabled);
        assertNotNull(app.user);
        // The main screen is built from that captured intent so its menu grid can be checked.
        BWMainActivity main = Robolectric.buildActivity(BWMainActivity.class, next).setup().get();
        assertEquals(4 + 1, main.menuGrid.getAdapter().getCount());
    }

    @Test
    public void unreachableServerShowsTheFatalErrorThatClosesTheScreen() throws Exception {
        // The URL keeps this server's port, but the server is stopped next, so the request finds
        // nothing listening.
        PreferenceHelper.getInstance(app).putString("api_url", "http://localhost:" + server.port(), true);
        server.stop();
        BWWelcomeActivity welcome = Robolectric.buildActivity(BWWelcomeActivity.class).setup().get();
        AlertDialog dialog = TestSupport.latestDialog();
        assertEquals(app.getString(R.string.lib_plugins_wlcxyc), TestSupport.messageOf(dialog));
        TestSupport.press(dialog, DialogInterface.BUTTON_POSITIVE);
        assertTrue(welcome.isFinishing());
        // Closing after the error leaves the app unstarted.
        assertFalse(app.started);
    }

    @Test
    public void versionBelowMinVersionForcesTheUpgradeInsteadOfLogin() throws Exception {
        // A minimum of 2.0.0 is above the app's own version, so the upgrade prompt replaces login:
        // no user is set, though features are still enabled.
        config().put("min_version", "2.0.0");
        BWWelcomeActivity welcome = Robolectric.buildActivity(BWWelcomeActivity.class).setup().get();
        AlertDialog dialog = TestSupport.latestDialog();
        assertEquals(config().get("version_tips"), TestSupport.messageOf(dialog));
        assertTrue(app.upgradeFlag);
        assertTrue(app.featuresEnabled);
        assertNull(app.user);
        TestSupport.press(dialog, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void versionAboveCurrentVersionClosesTheWelcomeScreen() throws Exception {
        // A current_version of 0.9.0 is below the app's version; the screen then closes with
        // upgradeFlag set, no login and no dialog.
        config().put("current_version", "0.9.0");
        BWWelcomeActivity welcome = Robolectric.buildActivity(BWWelcomeActivity.class).setup().get();
        TestSupport.waitFor(() -> app.configLoaded);
        assertTrue(app.upgradeFlag);
        assertTrue(welcome.isFinishing());
        assertNull(app.user);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void configWithoutItsSwitchesOrMinVersionStillLogsIn() throws Exception {
        // Even without these keys, the flow must reach login and leave the upgrade flag unset.
        for (String key : new String[]{"menu_support", "ad_apk_download_confirm", "log", "min_version"}) {
            config().remove(key);
        }
        Robolectric.buildActivity(BWWelcomeActivity.class).setup();
        TestSupport.waitFor(() -> app.started);
        assertNotNull(app.user);
        assertFalse(app.upgradeFlag);
    }

    @Test
    public void versionsCompareByTheirNumbersNotAsText() throws Exception {
        // Compared as text, "1.10.0" sorts below "1.9.0" because '1' comes before '9', which would
        // force the upgrade; compared by numbers, 10 is above 9, and being equal to
        // current_version leaves upgradeFlag false.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.10.0";
        config().put("min_version", "1.9.0");
        config().put("current_version", "1.10.0");
        Robolectric.buildActivity(BWWelcomeActivity.class).setup();
        TestSupport.waitFor(() -> app.started);
        assertFalse(app.upgradeFlag);
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> config() {
        // Returns the map held in server.settings, so a test's put and remove change it in place.
        return (Map<String, Object>) server.settings.get("config");
    }
}
