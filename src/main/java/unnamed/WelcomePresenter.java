/*
 * Ties the welcome activity to the App through the shared base presenter and adds nothing of its
 * own.
 */
package unnamed;

import com.obvonor.tools.App;
import com.obvonor.tools.activity.BWWelcomeActivity;

/** The presenter of the welcome screen: config, then the device login. */
public final class WelcomePresenter extends BasePresenter<BWWelcomeActivity> {
    public WelcomePresenter(int flag, App context, BWWelcomeActivity activity) {
        super(flag, context, activity);
    }
}
