/*
 * Keeps the brush width in step with the size bar: each change updates the activity's size, its
 * label and the pen, plus the stroke and overlay paints once those exist.
 */
package unnamed;

import android.widget.SeekBar;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.watermarker.R;

/** The brush size bar: the size (at least 1) goes to the label and to the three paints. */
public final class BrushSizeChangeListener implements SeekBar.OnSeekBarChangeListener {
    public final BWDewatermarkActivity activity;

    public BrushSizeChangeListener(BWDewatermarkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // A bar at 0 gives a size of 1, because a stroke width of 0 makes Android draw a one-pixel
        // hairline at any scale.
        activity.brushSize = Math.max(progress, 1);
        activity.brushSizeText.setText(activity.getString(R.string.bsdx, activity.brushSize));
        activity.penPaint.setStrokeWidth(activity.brushSize);
        // The stroke and overlay paints are updated together, and only once strokePaint exists;
        // penPaint is updated every time.
        if (activity.strokePaint != null) {
            activity.strokePaint.setStrokeWidth(activity.brushSize);
            activity.overlayPaint.setStrokeWidth(activity.brushSize);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
