/*
 * Routes each settings switch to its handler by kind. Two switches write a preference directly,
 * two go through static methods of the settings screen, and the last changes the storage location
 * and redraws the settings. The new checked state is passed on unchanged in every case.
 */
package unnamed;

import android.widget.CompoundButton;

import com.obvonor.tools.activity.BWOtherSettingActivity;

/**
 * The switches of the other settings: 0 file-name timestamp, 1 hidden files in searches,
 * 2 personalised recommendations, 3 auto-save to the album, 4 in-app storage.
 */
public final class CheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final BWOtherSettingActivity activity;
    public final int kind;

    public CheckedListener(BWOtherSettingActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        switch (kind) {
            case 0:
                BWOtherSettingActivity.onTimestampChanged(activity, checked);
                break;
            case 1:
                PreferenceHelper.getInstance(activity).put("PREF_KEY_INCLUDE_HIDDEN_FILES", checked, true);
                break;
            case 2:
                BWOtherSettingActivity.onPersonalizedChanged(activity, checked);
                break;
            case 3:
                PreferenceHelper.getInstance(activity).put("PREF_KEY_AUTO_SAVE_TO_ALBUM", checked, true);
                break;
            // Catches kind 4 and any unlisted kind, so a wrong kind changes the storage setting.
            default:
                StorageUtils.setInAppStorage(activity, checked);
                // Only this branch refreshes the screen here; the other kinds leave any refresh to
                // their own handlers.
                activity.refreshSettings();
                break;
        }
    }
}
