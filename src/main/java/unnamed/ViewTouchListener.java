/*
 * One touch handler shared by two screens, which picks its behaviour by kind and casts target to
 * that screen's activity. Kind 1 only flips the main screen's autoScroll flag. Any other kind
 * draws on the dewatermark screen's two canvases and keeps the last touch point in the activity
 * between events.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.activity.BWMainActivity;

/**
 * Touches: 0 paints the mask of the dewatermark screen along the finger, white on the mask and
 * red on the overlay the person sees; 1 stops the main banner's auto scroll while it is touched.
 */
public final class ViewTouchListener implements View.OnTouchListener {
    public final Object target;
    public final int kind;

    public ViewTouchListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (kind == 1) {
            int action = event.getActionMasked();
            ((BWMainActivity) target).autoScroll = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
            return false;
        }
        BWDewatermarkActivity activity = (BWDewatermarkActivity) target;
        // Touches before the screen is ready are consumed without drawing, so nothing reaches
        // canvases that may not exist yet.
        if (!activity.ready) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                activity.lastTouchX = x;
                activity.lastTouchY = y;
                // DOWN draws a dot so that a tap without movement still marks a spot. It also
                // records the point the next MOVE draws from.
                activity.backgroundCanvas.drawPoint(x, y, activity.penPaint);
                activity.overlayCanvas.drawPoint(x, y, activity.overlayPaint);
                activity.showOverlay = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Each MOVE joins the previous point to the new one, so a fast stroke leaves no
                // gaps between the sampled points.
                activity.backgroundCanvas.drawLine(activity.lastTouchX, activity.lastTouchY, x, y, activity.penPaint);
                activity.overlayCanvas.drawLine(activity.lastTouchX, activity.lastTouchY, x, y, activity.overlayPaint);
                activity.lastTouchX = x;
                activity.lastTouchY = y;
                activity.showOverlay = true;
                break;
            default:
                break;
        }
        // Returning true, also on DOWN, claims the gesture. Without it Android would not send the
        // following MOVE events to this listener.
        return true;
    }
}
