/*
 * Runnable for BWWatermarkActivity whose action code picks one step of the watermark workflow.
 * Action 1 checks settings and the VIP and score gates, prepares the UI, and schedules action 2 on
 * TaskExecutor. Action 2 processes the images in the background, then re-enables inputs through
 * action 4 on the UI thread. Action 3 renders a preview from the first source file and, if a
 * watermark was drawn, shows it through the default branch on the UI thread. Action 0 shows the
 * ads.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.view.View;

import com.obvonor.tools.activity.BWWatermarkActivity;
import com.obvonor.tools.watermarker.R;

import java.io.FileInputStream;

public final class WatermarkTask implements Runnable {
    public final int action;
    public final BWWatermarkActivity activity;

    public WatermarkTask(BWWatermarkActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                activity.showBannerAd(activity.adLayout);
                activity.showAdArea(activity.adAreaLayout);
                break;
            case 1:
                if (activity.loadSettings()) {
                    // Passes when the VIP feature is off or the user is a VIP; otherwise a confirm
                    // dialog offers the VIP path through DialogActionListener with action 2.
                    if (activity.isFeatureEnabled("watermark_vip") ? activity.isVip() : true) {
                        // When the score feature is on, this click does not start processing; it
                        // asks for login or checks the configured "watermark_score" value instead.
                        if (activity.isScoreFeature("watermark_score")) {
                            if (activity.app.isNotLoggedIn()) {
                                activity.promptLogin();
                            } else {
                                activity.checkScore(activity.app.config.getInteger("watermark_score"));
                            }
                        } else {
                            activity.setInputsEnabled(false);
                            activity.updateButtons(false, false);
                            activity.resultText.setText("");
                            activity.resultText.setTextColor(activity.getResources().getColor(R.color.text_main));
                            // The progress bar counts one step per source file.
                            activity.progressBar.setMax(activity.sourceFiles.length);
                            activity.progressBar.setProgress(0);
                            activity.scrollView.fullScroll(View.FOCUS_DOWN);
                            TaskExecutor.execute(new WatermarkTask(activity, 2));
                        }
                    }
                    else {
                        activity.showConfirmDialog(R.string.ts, R.string.cgnzszdhykf, R.string.cwhy, new DialogActionListener(activity, 2), R.string.lib_common_qx);
                    }
                }
                break;
            case 2:
                // The flag is cleared after the try, so it drops even when processing throws. The
                // error text is posted to the main thread, and action 4 re-enables inputs in both
                // cases.
                activity.processing = true;
                try {
                    activity.processImages();
                } catch (Throwable error) {
                    String message = error.getMessage();
                    MainThread.handler.post(new ErrorMessageRunnable(activity, message, 0, 2));
                    error.printStackTrace();
                }
                activity.processing = false;
                activity.runOnUi(new WatermarkTask(activity, 4));
                break;
			
            case 3:
			Bitmap decodedBitmap = null;
			FileInputStream inputStream = null;
			try {
				// The previous preview is released before a new one is decoded from the first
				// source file.
				BWWatermarkActivity.recycleBitmap(activity.previewBitmap);
				inputStream = new FileInputStream(activity.sourceFiles[0]);
				Bitmap originBitmap = BitmapFactory.decodeStream(inputStream);
				// the decoded bitmap is only released here if copying it fails
				decodedBitmap = originBitmap;
				// A null decode result makes copy throw, and the catch then reports it through
				// onTaskError. Canvas requires a mutable bitmap, which is why this copy is made
				// mutable in ARGB_8888.
				activity.previewBitmap = originBitmap.copy(Bitmap.Config.ARGB_8888, true);
				Canvas canvas = new Canvas(activity.previewBitmap);
				// Anti-aliasing and bitmap filtering stay on while the watermark is drawn.
				canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
				originBitmap.recycle();
				decodedBitmap = null;
				RecordItem canvasInfo = new RecordItem();
				boolean isBitmapChanged = false;
				// Mode 1 draws text and mode 2 an image; any other mode leaves isBitmapChanged
				// false and skips the display step.
				switch (activity.mode) {
					case 1:
						isBitmapChanged = activity.drawTextWatermark(canvas, canvasInfo);
						break;
					case 2:
						isBitmapChanged = activity.drawImageWatermark(canvas, canvasInfo);
						break;
					default:
						break;
				}
				if (isBitmapChanged) {
					activity.runOnUi(new WatermarkTask(activity, 5));
				}
			} catch (Throwable error) {
				try {
					error.printStackTrace();
					activity.onTaskError(1, error.getMessage());
				} finally {
					BWWatermarkActivity.recycleBitmap(decodedBitmap);
				}
			} finally {
				IoUtils.closeQuietly(inputStream);
			}
			// Runs after both success and failure, once the stream has been closed.
			activity.runOnUi(new TaskRunnable2(1, activity));
                break;
            case 4:
                activity.setInputsEnabled(true);
                break;
            default:
                // The default branch, reached as action 5, shows the finished preview in place of
                // the loading view.
                activity.loadingView.setVisibility(View.GONE);
                activity.previewImage.setImageBitmap(activity.previewBitmap);
                activity.previewImage.setVisibility(View.VISIBLE);
                break;
        }
    }
}
