/*
 * Robolectric tests of the account center and the screens it leads to, run on the test-server base
 * class. They click menu items and buttons, then read the intent Robolectric recorded as started
 * to see which screen would open and with which extras. The feedback test also builds the feedback
 * page from that intent. It reads what the page's WebView posted through the PostRecordingWebView
 * shadow, which the Config annotation installs for the whole class.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvonor.tools.activity.BWAboutUsActivity;
import com.obvonor.tools.activity.BWAccountCenterActivity;
import com.obvonor.tools.activity.BWOtherSettingActivity;
import com.obvonor.tools.activity.BWRecordActivity;
import com.obvonor.tools.activity.BWRecordsRemoteActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.common.activity.FileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdFeedbackActivity;
import com.garrolix.libs.android.plugins.activity.AdFileLibraryActivity;
import com.garrolix.libs.android.plugins.activity.AdWebViewActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import unnamed.AccountMenuItem;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = AccountCenterTest.PostRecordingWebView.class)
public class AccountCenterTest extends ServerTest {



    @Test
    public void eachItemOpensItsScreen() {
        BWAccountCenterActivity center = Robolectric.buildActivity(BWAccountCenterActivity.class).setup().get();
        List<String> opened = new ArrayList<>();
        // The loop walks a copy because one item signs out and rebuilds menuItems. Changing the
        // list under the loop would throw ConcurrentModificationException.
        for (AccountMenuItem item : new ArrayList<>(center.menuItems)) {
            center.onMenuItemClick(item);
            // Each click is read back at once, so each entry in opened belongs to one item. An
            // entry is "none" when nothing started, the action for an implicit intent such as the
            // share chooser, and the target class otherwise.
            Intent intent = shadowOf(center).getNextStartedActivity();
            if (intent == null) {
                opened.add("none");
            } else if (intent.getComponent() == null) {
                opened.add(intent.getAction());
            } else {
                opened.add(intent.getComponent().getClassName());
                if (intent.getComponent().getClassName().equals(AdFileLibraryActivity.class.getName())) {
                    // The file library must be opened in mode 2.
                    assertEquals(2, intent.getIntExtra(FileLibraryActivity.KEY_MODE, 0));
                }
            }
        }
        // This list follows the menu order of a signed-in user, so adding or moving an item means
        // changing it too.
        assertEquals(List.of(BWRecordActivity.class.getName(), BWRecordsRemoteActivity.class.getName(),
                AdFileLibraryActivity.class.getName(), UnifyPayVipActivity.class.getName(), AdFeedbackActivity.class.getName(),
                Intent.ACTION_CHOOSER, "none", BWOtherSettingActivity.class.getName(), BWAboutUsActivity.class.getName()), opened);
        // The last base item signed out; the menu now offers sign-in, which opens its screen.
        assertTrue(app.isNotLoggedIn());
        // After sign-out the fourth item, index 3, is the sign-in entry.
        AccountMenuItem login = center.menuItems.get(3);
        assertEquals(app.getString(R.string.lib_plugins_qdl), login.title);
        center.onMenuItemClick(login);
        assertEquals(UnifyLoginActivity.class.getName(), shadowOf(center).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aboutPageOpensTermsAndPrivacyInTheWebPage() {
        BWAboutUsActivity about = Robolectric.buildActivity(BWAboutUsActivity.class).setup().get();
        about.termsButton.performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(AdWebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(app.getTermsUrl(), terms.getStringExtra("KEY_URL"));
        about.privacyButton.performClick();
        assertEquals(app.getPrivacyUrl(), shadowOf(about).getNextStartedActivity().getStringExtra("KEY_URL"));
        assertEquals("v1.0.0", about.versionText.getText().toString());
    }

    @Test
    public void feedbackPagePostsTheUserAndDeviceBody() {
        BWAccountCenterActivity center = Robolectric.buildActivity(BWAccountCenterActivity.class).setup().get();
        AccountMenuItem feedback = null;
        // The feedback item is found by its title, not its position, so the test holds if the menu
        // order changes.
        for (AccountMenuItem item : center.menuItems) {
            if (item.title.equals(app.getString(R.string.yjfk))) {
                feedback = item;
            }
        }
        center.onMenuItemClick(feedback);
        Intent intent = shadowOf(center).getNextStartedActivity();
        AdFeedbackActivity page = Robolectric.buildActivity(AdFeedbackActivity.class, intent).setup().get();
        // The shadow of the page's WebView holds the URL and the bytes the page posted while
        // loading.
        PostRecordingWebView webView = org.robolectric.shadow.api.Shadow.extract(page.webView);
        assertEquals(app.feedbackUrl, webView.postedUrl);
        String body = new String(webView.postedBody, StandardCharsets.UTF_8);
        // The body carries form-encoded fields for the signed-in user, the app version and the
        // device. It ends in customInfo, a JSON object followed by a trailing "&".
        String prefix = "nickname=" + app.user.nickname + "&openid=" + app.user.id + "&clientVersion=1.0.0&os=android&osVersion=Android-"
                + android.os.Build.VERSION.RELEASE + "&clientInfo=" + android.os.Build.BRAND + "-" + android.os.Build.MODEL + "&customInfo=";
        assertTrue(body, body.startsWith(prefix) && body.endsWith("&"));
        // Cutting off the prefix and the last "&" leaves only the JSON text.
        JSONObject customInfo = JSON.parseObject(body.substring(prefix.length(), body.length() - 1));
        assertEquals(app.getPackageName(), customInfo.getString("pkgName"));
        assertEquals(String.valueOf(app.channelId), customInfo.getString("channelId"));
        assertEquals(app.user.account, customInfo.getString("contact"));

        // With no camera, the page's file input is answered null, so it can ask again.
        shadowOf(app).checkActivities(true);
        List<Uri[]> answers = new ArrayList<>();
        // The file request is made with null params. The page must still answer exactly once, with
        // null, so the web form can ask again.
        webView.getWebChromeClient().onShowFileChooser(page.webView, answers::add, null);
        assertEquals(1, answers.size());
        assertNull(answers.get(0));
    }

    /** Keeps what a page was posted, which Robolectric's WebView does not. */
    @Implements(WebView.class)
    public static class PostRecordingWebView extends ShadowWebView {
        public String postedUrl;
        public byte[] postedBody;

        @Implementation
        protected void postUrl(String url, byte[] body) {
            postedUrl = url;
            postedBody = body;
        }
    }
}
