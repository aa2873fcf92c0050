/*
 * Binds the local records screen to the shared presenter base, passing flag, app and screen
 * unchanged.
 */
package unnamed;

import com.obvonor.tools.App;
import com.obvonor.tools.activity.BWRecordActivity;

/** The presenter of the local records screen: it reads the history database. */
public final class RecordPresenter extends BasePresenter<BWRecordActivity> {
    public RecordPresenter(int flag, App context, BWRecordActivity activity) {
        super(flag, context, activity);
    }
}
