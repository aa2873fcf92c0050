/*
 * Handles both buttons of the dewatermark screen by kind. Clearing resets the drawing canvases and
 * hides the overlay. Sending checks, in this order, that a mask is painted, that the person is
 * signed in and that VIP is held when the config requires it. It then writes the mask as a PNG to
 * the cache and hands the source and mask files to the presenter behind a loading overlay.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.watermarker.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The buttons of the dewatermark screen: 0 clears the painted mask, 1 sends the image and its
 * mask to the server (signed in, and VIP when the config makes dewatermarking a VIP feature).
 */
public final class DewatermarkClickListener implements View.OnClickListener {
    public final BWDewatermarkActivity activity;
    public final int kind;

    public DewatermarkClickListener(BWDewatermarkActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 0) {
            // The canvases are reset only once the view has a size; showOverlay is cleared either
            // way.
            if (activity.viewWidth > 0 && activity.viewHeight > 0) {
                activity.resetCanvases();
            }
            activity.showOverlay = false;
            return;
        }
        // Stops here while the image is not loaded or nothing has been painted yet.
        if (!activity.ready || !activity.showOverlay) {
            activity.showToast(R.string.qtmsyqy);
            return;
        }
        if (activity.app.isNotLoggedIn()) {
            activity.promptLogin();
            return;
        }
        if (activity.isFeatureEnabled("dewatermark_vip") && !activity.isVip()) {
            activity.showConfirmDialog(R.string.ts, R.string.cgnzszdhykf, R.string.cwhy, new DialogActionListener(activity, 2), R.string.lib_common_qx);
            return;
        }
        // The mask is white where the person painted, black elsewhere, at the image's own size.
        Bitmap mask = Bitmap.createScaledBitmap(activity.backgroundBitmap, activity.imageWidth, activity.imageHeight, true);
        // The timestamp gives each send its own file name, so an earlier mask is never
        // overwritten.
        File maskFile = new File(activity.getCacheDir(), "mask_" + System.currentTimeMillis() + ".png");
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(maskFile);
            // PNG ignores the quality value, so the mask is written losslessly.
            mask.compress(Bitmap.CompressFormat.PNG, 100, output);
        } catch (Exception e) {
            activity.showToast(R.string.tpqybcsb);
            return;
        } finally {
            // This runs on the failure path too, so the stream is closed even after a failed write
            // and its early return.
            IoUtils.closeQuietly(output);
            mask.recycle();
        }
        activity.showLoading(R.string.lib_common_jzz);
        activity.presenter.process(activity.sourceFile, maskFile);
    }
}
