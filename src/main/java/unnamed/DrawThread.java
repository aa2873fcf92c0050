/*
 * Redraws the dewatermark surface in a loop on its own thread, and stops once the screen is
 * destroyed or finishing.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.obvonor.tools.activity.BWDewatermarkActivity;

/** Draws the image and the painted overlay on the surface, about 60 times a second, until it goes. */
public final class DrawThread extends Thread {
    public final BWDewatermarkActivity activity;
    public final SurfaceHolder holder;

    public DrawThread(BWDewatermarkActivity activity, SurfaceHolder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        while (!activity.destroyed && !activity.finishing) {
            Canvas canvas = holder.lockCanvas();
            // lockCanvas gives null while the surface is not ready; that frame is skipped, but the
            // loop still sleeps.
            if (canvas != null) {
                try {
                    BWDewatermarkActivity.drawOverlay(activity, canvas);
                } finally {
                    // Placed in finally so that a throw while drawing still releases the canvas
                    // for the next lock.
                    holder.unlockCanvasAndPost(canvas);
                }
            }
            try {
                // 16 ms per pass gives at most 1000 / 16 ≈ 62 frames a second, less the drawing
                // time.
                Thread.sleep(16);
            } catch (InterruptedException e) {
                // An interrupt ends the thread at once.
                return;
            }
        }
    }
}
