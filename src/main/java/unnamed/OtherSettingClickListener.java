/*
 * Click handler for the other-settings screen with two actions picked by kind: kind 0 shows a
 * loading indicator and runs a SettingTask through TaskExecutor, any other kind opens a dialog
 * listing the app's languages.
 */
package unnamed;

import android.view.View;

import com.obvonor.tools.activity.BWOtherSettingActivity;
import com.obvonor.tools.watermarker.R;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

public final class OtherSettingClickListener implements View.OnClickListener {

    public final BWOtherSettingActivity activity;

    public final int kind;

    public OtherSettingClickListener(BWOtherSettingActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                activity.showLoading(R.string.zzqkhc);
                // The loading indicator is shown before the task is queued, so it is already up
                // while the task runs.
                TaskExecutor.execute(new SettingTask(activity, 2));
                return;
            }
            default: {
                // The names array is filled in list order, so a tapped row index points at the
                // same LanguageItem in options, which ItemChoiceListener receives whole.
                ArrayList options = activity.app.getLanguageList();
                String[] names = new String[options.size()];
                for (int index = 0; index < options.size(); index = index + 1) {
                    names[index] = ((LanguageItem) options.get(index)).name;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setItems(names, new ItemChoiceListener(0, options));
                builder.setNegativeButton(com.garrolix.libs.android.plugins.R.string.lib_common_qx, new CancelClickListener(0));
                builder.create().show();
                return;
            }
        }
    }
}
