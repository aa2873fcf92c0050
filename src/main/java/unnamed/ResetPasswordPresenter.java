/*
 * Ties the password reset screen to the shared presenter base, handing the flag, app and activity
 * straight to BasePresenter.
 */
package unnamed;

import com.obvonor.tools.App;
import com.garrolix.libs.android.plugins.login.activity.UnifyResetPwdActivity;

/** The presenter of the password reset screen. */
public final class ResetPasswordPresenter extends BasePresenter<UnifyResetPwdActivity> {
    public ResetPasswordPresenter(int flag, App context, UnifyResetPwdActivity activity) {
        super(flag, context, activity);
    }
}
