/*
 * Applies the answer of a settings confirm dialog: kinds 3 and 1 write false to their preference,
 * and the other kinds write nothing. Every kind then refreshes the settings screen, so the
 * switches show the stored values whichever button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.obvonor.tools.activity.BWOtherSettingActivity;

/**
 * The confirm dialogs of the other settings: 3 turns personalised recommendations off and 1 the
 * file-name timestamp; 0 and 2 cancel those and put the switch back.
 */
public final class DialogListener implements DialogInterface.OnClickListener {
    public final BWOtherSettingActivity activity;
    public final int kind;

    public DialogListener(BWOtherSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (kind == 3) {
            PreferenceHelper.getInstance(activity).put("PREF_KEY_PERSONALIZED_RECOMMENDATION", Boolean.FALSE, true);
        } else if (kind == 1) {
            PreferenceHelper.getInstance(activity).put("PREF_KEY_FILE_NAME_TIMESTAMP", Boolean.FALSE, true);
        }
        activity.refreshSettings();
    }
}
