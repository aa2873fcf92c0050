/*
 * Lets the person mix a watermark text colour from three bars. The constructor builds the view,
 * registers itself as the listener of every bar and of both buttons, and creates the dialog
 * without showing it. Each bar move repaints the preview from getColor. The button press either
 * stores the colour on the watermark screen or resets it there.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

import com.obvonor.tools.activity.BWWatermarkActivity;
import com.obvonor.tools.watermarker.R;

/**
 * The text colour dialog of the watermark screen: red, green and blue bars with a preview. OK
 * makes the colour the fixed text colour; cancel goes back to a random colour per image.
 */
public final class ColorPicker implements DialogInterface.OnClickListener, SeekBar.OnSeekBarChangeListener {
    public final BWWatermarkActivity activity;
    public final AlertDialog dialog;
    public final View preview;
    public final SeekBar red;
    public final SeekBar green;
    public final SeekBar blue;

    public ColorPicker(Context context, BWWatermarkActivity activity) {
        this.activity = activity;
        View content = LayoutInflater.from(context).inflate(R.layout.lib_common_dialog_color_picker, null);
        preview = content.findViewById(R.id.v_color);
        red = content.findViewById(R.id.sb_red);
        green = content.findViewById(R.id.sb_green);
        blue = content.findViewById(R.id.sb_blue);
        red.setOnSeekBarChangeListener(this);
        green.setOnSeekBarChangeListener(this);
        blue.setOnSeekBarChangeListener(this);
        // Set once here so the preview matches the bars' starting positions before any bar is
        // moved.
        preview.setBackgroundColor(getColor());
        dialog = new AlertDialog.Builder(context).setTitle(R.string.xzys).setView(content)
                .setPositiveButton(R.string.qd, this).setNegativeButton(R.string.qx, this).create();
    }

    public int getColor() {
        // Color.rgb gives full opacity, so red 255, green 0 and blue 0 become 0xffff0000.
        return Color.rgb(red.getProgress(), green.getProgress(), blue.getProgress());
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            int color = getColor();
            activity.randomColor = false;
            activity.customColor = color;
            // toHexString keeps the opaque alpha, so pure red reads "#ffff0000"; leading zeros are
            // never dropped, because the alpha byte is always ff.
            activity.colorText.setText(activity.getString(R.string.dqys, "#" + Integer.toHexString(color)));
            activity.colorText.setTextColor(color);
        } else {
            // Any button other than OK lands here; dismissing the dialog without a button calls
            // neither branch and leaves the colour unchanged.
            activity.resetColor();
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        preview.setBackgroundColor(getColor());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
