/*
 * Tests account and payment flows against the stub server: signing in and refreshing the profile,
 * buying VIP while the server keeps orders unpaid, and mapping registration errors to messages.
 * Each test builds the plugin screens with Robolectric, fills their fields and clicks their
 * buttons, then waits on app.user, toasts or server state, since these calls finish
 * asynchronously.
 */
package com.obvonor.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.activity.BWAccountCenterActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.plugins.login.activity.UnifyLoginActivity;
import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;
import com.garrolix.libs.android.plugins.pay.PaymentChannel;
import com.garrolix.libs.android.plugins.pay.activity.UnifyPayVipActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import unnamed.AccountService;
import unnamed.EmptyCallback;
import unnamed.UserInfo;

@RunWith(RobolectricTestRunner.class)
public class SignInAndBillingTest extends ServerTest {



    @Test
    public void accountLoginThenRefreshShowsTheAccount() throws Exception {
        // newAccount returns the server's live account map, so later changes to it, such as the
        // score, are what the server reports next.
        Map<String, Object> account = server.newAccount("13800000000", "secret1");
        account.put("nickname", "Li");
        UnifyLoginActivity login = Robolectric.buildActivity(UnifyLoginActivity.class).setup().get();
        login.accountEdit.setText("13800000000");
        login.passwordEdit.setText("secret1");
        login.findViewById(R.id.btn_login).performClick();
        // The login screen finishes only after a successful sign-in, so this wait also proves the
        // login succeeded.
        TestSupport.waitFor(login::isFinishing);
        assertEquals(account.get("id"), app.user.id);

        account.put("score", 42L);
        AccountService.getInstance().refreshUser(app, new EmptyCallback(12));
        // refreshUser rereads the account from the server; the wait ends once the new score of 42
        // is on app.user.
        TestSupport.waitFor(() -> app.user.score == 42);
        BWAccountCenterActivity center = Robolectric.buildActivity(BWAccountCenterActivity.class).setup().get();
        assertEquals("Li", ((TextView) center.findViewById(R.id.tv_nickname)).getText().toString());
        // The info line joins the user-level text and the score text, formatted with 42, with two
        // spaces between them.
        assertEquals(app.getString(R.string.ptyh) + "  " + app.getString(R.string.jf, 42),
                ((TextView) center.findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    public void vipPurchaseStaysUnpaidSoTheAccountGetsNoMembership() throws Exception {
        UnifyPayVipActivity vip = Robolectric.buildActivity(UnifyPayVipActivity.class).setup().get();
        // The screen loads its three goods from the server before any can be clicked.
        TestSupport.waitFor(() -> vip.goods.size() == 3);
        vip.onItemClick(null, null, 0, 0);
        // With the channel left unpaid, the first purchase ends with the payment-not-finished
        // toast.
        TestSupport.waitFor(() -> app.getString(R.string.zfwwc).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(vip.isVip());

        // Even a payment the channel reports as made is not membership until the server says so.
        PaymentChannel.getInstance().setPaidForTest(true);
        vip.onItemClick(null, null, 0, 0);
        // Each click creates an order on the server, so two orders means the second purchase
        // reached it.
        TestSupport.waitFor(() -> server.orders.size() == 2);
        UserInfo before = app.user;
        AccountService.getInstance().refreshUser(app, null);
        // refreshUser puts a new UserInfo on app, so waiting for a different object shows the
        // refresh ended.
        TestSupport.waitFor(() -> app.user != before);
        assertFalse(vip.isVip());
        for (Map<String, Object> order : server.orders.values()) {
            // No order was ever marked paid on the server, which is why isVip stays false.
            assertEquals(Boolean.FALSE, order.get("paid"));
        }
    }

    @Test
    public void registerErrorsShowTheirMappedMessages() throws Exception {
        server.newAccount("13900000000", "secret1");
        UnifyRegisterActivity register = Robolectric.buildActivity(UnifyRegisterActivity.class).setup().get();
        register.accountEdit.setText("12345");
        // A five-digit number fails the number check, and the toast joins the send-code failure
        // text with the reason in parentheses.
        register.findViewById(R.id.btn_send_code).performClick();
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(app.getString(R.string.lib_plugins_fsyzmsb) + "(" + app.getString(R.string.lib_plugins_sjhmgscw) + ")",
                ShadowToast.getTextOfLatestToast());

        register.accountEdit.setText("13900000000");
        register.passwordEdit.setText("secret2");
        register.codeEdit.setText("000000");
        // The number is already registered above, so submitting ends in an alert whose message
        // formats the registration failure with the account-exists reason.
        register.findViewById(R.id.btn_submit).performClick();
        AlertDialog alert = TestSupport.latestDialog();
        assertEquals(app.getString(R.string.lib_plugins_zhzcsb, ": " + app.getString(R.string.lib_plugins_zhycz)), TestSupport.messageOf(alert));
    }
}
