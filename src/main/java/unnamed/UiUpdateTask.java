/*
 * Runs one of several UI updates on a stored target, with kind choosing the update and value
 * supplying its number. Kind 1 reports a watermark batch result, kind 2 sets or clears an image,
 * and kind 3 turns a pager to a page. Any other kind shows the web file server address or an error
 * state. The target must be the type that the chosen kind casts to, or run throws
 * ClassCastException.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.obvonor.tools.activity.BWWatermarkActivity;
import com.obvonor.tools.watermarker.R;
import com.garrolix.libs.android.common.activity.ImageViewerActivity;
import com.garrolix.libs.android.common.activity.WebFileServerActivity;

public final class UiUpdateTask implements Runnable {
    /**
     * Picks the branch in run: 1 for the watermark result, 2 for an image, 3 for the pager, and
     * any other value for the file server.
     */
    public final int kind;
    /**
     * Done count, drawable id, page index or port, depending on kind.
     */
    public final int value;
    public final Object target;

    /**
     * Always builds a kind-2 task, so value is treated as the drawable to show.
     */
    public UiUpdateTask(ImageView imageView, int resId) {
        this.kind = 2;
        this.value = resId;
        this.target = imageView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 1:
                BWWatermarkActivity watermarkActivity = (BWWatermarkActivity) this.target;
                int doneCount = this.value;
                // The message is formatted from the total, the done count and the remainder. For
                // example, 5 files with 3 done give the arguments (5, 3, 2).
                String message = watermarkActivity.getString(R.string.gcltp, new Object[]{Integer.valueOf(watermarkActivity.sourceFiles.length), Integer.valueOf(doneCount), Integer.valueOf(watermarkActivity.sourceFiles.length - doneCount)});
                // When all files are done, the dialog gets the "^_^" title and action 1. When none
                // are done it gets action 2, and a partial result gets action 0. With zero files
                // and zero done, the first branch wins.
                if (doneCount == watermarkActivity.sourceFiles.length) {
                    watermarkActivity.showAlert("^_^", message, watermarkActivity.getString(R.string.lib_plugins_hd), new DialogAction(watermarkActivity, 1));
                } else if (doneCount == 0) {
                    watermarkActivity.showAlert(watermarkActivity.getString(R.string.lib_common_ts), message, watermarkActivity.getString(R.string.lib_plugins_hd), new DialogAction(watermarkActivity, 2));
                } else {
                    watermarkActivity.showAlert(watermarkActivity.getString(R.string.lib_common_ts), message, watermarkActivity.getString(R.string.lib_plugins_hd), new DialogAction(watermarkActivity, 0));
                }
                watermarkActivity.resultText.setText(message);
                // The color is blue when all files are done and the warning color otherwise. A
                // done count of zero then overrides it with red, so zero files with zero done end
                // up red even though the success dialog was shown.
                if (watermarkActivity.sourceFiles.length == doneCount) {
                    watermarkActivity.resultText.setTextColor(Color.BLUE);
                } else {
                    watermarkActivity.resultText.setTextColor(watermarkActivity.getResources().getColor(R.color.warning));
                }
                if (doneCount == 0) {
                    watermarkActivity.resultText.setTextColor(Color.RED);
                    return;
                }
                return;
            case 2:
                ImageView imageView = (ImageView) this.target;
                int resId = this.value;
                // A positive id is shown as a resource; zero or a negative id clears the image by
                // setting a null bitmap.
                if (resId > 0) {
                    imageView.setImageResource(resId);
                    return;
                } else {
                    imageView.setImageBitmap(null);
                    return;
                }
            case 3:
                ((ImageViewerActivity) this.target).viewPager.setCurrentItem(this.value);
                return;
            default:
                WebFileServerActivity webFileServerActivity = (WebFileServerActivity) this.target;
                int port = this.value;
                if (StringUtils.isEmpty(webFileServerActivity.getLocalIp())) {
                    webFileServerActivity.showToast(com.garrolix.libs.android.common.R.string.lib_common_qxljdwfwl);
                    webFileServerActivity.addressText.setTextColor(webFileServerActivity.getResources().getColor(com.garrolix.libs.android.common.R.color.lib_common_danger));
                    webFileServerActivity.addressText.setText(com.garrolix.libs.android.common.R.string.lib_common_qxljdwfwl);
                    webFileServerActivity.connectedPanel.setVisibility(View.GONE);
                    webFileServerActivity.errorPanel.setVisibility(View.VISIBLE);
                    webFileServerActivity.extraPanel.setVisibility(View.GONE);
                    webFileServerActivity.statusIcon.setColorFilter(webFileServerActivity.getResources().getColor(com.garrolix.libs.android.common.R.color.lib_common_info));
                    return;
                }
                webFileServerActivity.addressText.setTextColor(webFileServerActivity.getResources().getColor(com.garrolix.libs.android.common.R.color.lib_common_success));
                webFileServerActivity.addressText.setText("http://" + webFileServerActivity.getLocalIp() + ":" + port);
                webFileServerActivity.connectedPanel.setVisibility(View.VISIBLE);
                webFileServerActivity.errorPanel.setVisibility(View.GONE);
                webFileServerActivity.extraPanel.setVisibility(View.VISIBLE);
                webFileServerActivity.statusIcon.setColorFilter(webFileServerActivity.getResources().getColor(com.garrolix.libs.android.common.R.color.lib_common_success));
                return;
        }
    }

    /**
     * Note the argument order: target, then value, then kind. Kind 1 expects the watermark
     * activity with a done count, kind 3 the image viewer with a page index, and other kinds
     * except 2 expect the web file server activity with a port.
     */
    public UiUpdateTask(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }
}
