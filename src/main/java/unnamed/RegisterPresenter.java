/*
 * Ties the registration screen to the shared presenter base with the given flag and app.
 */
package unnamed;

import com.obvonor.tools.App;
import com.garrolix.libs.android.plugins.login.activity.UnifyRegisterActivity;

/** The presenter of the registration screen. */
public final class RegisterPresenter extends BasePresenter<UnifyRegisterActivity> {
    public RegisterPresenter(int flag, App context, UnifyRegisterActivity activity) {
        super(flag, context, activity);
    }
}
