/*
 * Ties the remote records screen to the shared presenter base with the given flag and app.
 */
package unnamed;

import com.obvonor.tools.App;
import com.obvonor.tools.activity.BWRecordsRemoteActivity;

/** The presenter of the remote records screen: the server's media tasks. */
public final class RemotePresenter extends BasePresenter<BWRecordsRemoteActivity> {
    public RemotePresenter(int flag, App context, BWRecordsRemoteActivity activity) {
        super(flag, context, activity);
    }
}
