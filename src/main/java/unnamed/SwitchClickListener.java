/*
 * Turns the choice made in a watermark menu into the screen that works on the given file, started
 * from the helper's activity.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.activity.BWWatermarkActivity;

import java.io.File;

/**
 * Kind 4, the choice of R.array.watermark_items for a downloaded output: 0 text watermark,
 * 1 image watermark, 2 dewatermark.
 */
public final class SwitchClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RemoteRecordsHelper helper;
    public final File file;

    public SwitchClickListener(int kind, RemoteRecordsHelper helper, File file) {
        this.kind = kind;
        this.helper = helper;
        this.file = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        // Position 2 opens the dewatermark screen with the single path. Positions 0 and 1 open the
        // watermark screen with KWT of 1 or 2, and put the path inside an array, the form that
        // screen takes for several files.
        if (which == 2) {
            intent = new Intent(helper.activity, BWDewatermarkActivity.class);
            intent.putExtra("KSFP", file.getAbsolutePath());
        } else {
            intent = new Intent(helper.activity, BWWatermarkActivity.class);
            intent.putExtra("KWT", which + 1);
            intent.putExtra("KSFPS", new String[]{file.getAbsolutePath()});
        }
        helper.activity.startActivity(intent);
    }
}
