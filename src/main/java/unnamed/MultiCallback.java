/*
 * One class serves several callback roles, with first and second holding whatever objects the
 * current role needs and each method casting them back to its own types. Storage upload success
 * and failure go to an UploadCallback held in first, and a successful mask upload then posts an
 * image-processing request through the ProcessHelper in second. The reward video listener methods
 * pass close, error and reward on to an AdCallback in first, and on load they show the ad held by
 * the RewardVideoPresenter in second. Callers must pair each method with a constructor that stored
 * matching objects, or the casts throw ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;

import com.obvonor.tools.activity.BWDewatermarkActivity;
import com.obvonor.tools.App;
import com.obvonor.tools.watermarker.R;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;
import com.garrolix.libs.android.plugins.login.activity.UnifyKefuActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class MultiCallback implements CosXmlResultListener, UploadCallback, RewardVideoADListener {
    public final int mode;
    /**
     * The meaning of first and second changes with the role; in getBackendMap, for example, first
     * is the cached copy and second is the source map.
     */
    public Object first;
    public Object second;

    @Override
    public void onUploadResult(String url, boolean success) {
        ProcessHelper presenter = (ProcessHelper) this.second;
        // On failure the alert is shown before loading is hidden, and no request is sent.
        if (!success) {
            BWDewatermarkActivity activity = presenter.activity;
            String message = presenter.context.getString(R.string.tpqybcsb);
            activity.showAlert(activity.getString(R.string.lib_common_ts), message, activity.getString(R.string.lib_common_qd), null);
            presenter.activity.hideLoading();
            return;
        }
        // first holds the source image value, and the uploaded mask url goes into params, so the
        // request carries both.
        String[] inputs = {(String) this.first};
        presenter.activity.showLoading(R.string.zzqsy);
        StringBuilder builder = new StringBuilder();
        App app = presenter.context;
        String requestUrl = UrlUtils.build(app, builder, "/api/image/proccess");
        HashMap params = new HashMap<>();
        params.put("action", "IMAGE_DEWATERMARK");
        params.put("maskImage", url);
        HashMap body = new HashMap<>();
        body.put("deviceInfo", presenter.getDeviceInfo());
        body.put("accountId", app.user.id);
        body.put("sync", Boolean.FALSE);
        body.put("inputs", inputs);
        body.put("params", params);
        // The reply is handled by an ApiResponseHandler built with 1 and the same presenter.
        HttpClient.post(requestUrl, presenter.getHeaders(), body, new ApiResponseHandler(1, presenter));
    }

    public boolean hasResult() {
        // Returns true when second is non-null; second must be a Boolean or null, or the cast
        // throws.
        return (Boolean) this.second != null;
    }

    @Override
    public void onUploadProgress(long uploaded, long total) {
        ProcessHelper presenter = (ProcessHelper) this.second;
        // Integer percentage, so 512 of 2048 gives 25; total must be nonzero, because long
        // division by zero throws ArithmeticException.
        presenter.activity.updateLoading(presenter.context.getString(R.string.zzbcsyqy, Long.valueOf(uploaded * 100L / total)));
    }

    public boolean resolveDocument(Context context) {
        // first must be a Uri. On success both slots take the resolved instance's values, so this
        // object changes role. On null they stay as they were and false is returned.
        MultiCallback resolved = DocumentResolver.resolve(context, (Uri) this.first);
        if (resolved != null) {
            this.first = resolved.first;
            this.second = resolved.second;
        }
        return resolved != null;
    }

    /**
     * Builds an unmodifiable copy of the HashMap in second once and caches it in first. Being
     * synchronized, concurrent first calls build it only once, and later changes to second are not
     * seen.
     */
    public synchronized Map getBackendMap() {
        if (this.first == null) {
            this.first = Collections.unmodifiableMap(new HashMap((HashMap) this.second));
        }
        return (Map) this.first;
    }

    @Override
    public void onADClick() {
    }

    @Override
    public void onADClose() {
        ((AdCallback) this.first).onClose();
    }

    @Override
    public void onADExpose() {
    }

    @Override
    public void onADLoad() {
        RewardVideoPresenter presenter = (RewardVideoPresenter) this.second;
        AdCallback callback = (AdCallback) this.first;
        // An ad that was already shown fails rather than replaying, and a loaded but invalid ad
        // also fails.
        if (presenter.rewardAd.hasShown()) {
            callback.onFail();
            return;
        }
        if (presenter.rewardAd.isValid()) {
            // The confirm listener is attached before showAD so that it applies to this showing.
            presenter.rewardAd.setDownloadConfirmListener(new ConfirmDialogListener(presenter.context, 3));
            presenter.rewardAd.showAD();
            return;
        }
        callback.onFail();
    }

    @Override
    public void onADShow() {
    }

    @Override
    public void onError(AdError adError) {
        ((AdCallback) this.first).onFail();
    }

    @Override
    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        ((UploadCallback) this.first).onUploadResult(null, false);
    }

    @Override
    public void onReward(Map map) {
        ((AdCallback) this.first).onReward();
    }

    @Override
    public void onVideoCached() {
    }

    @Override
    public void onVideoComplete() {
    }

    public void submitTask() {
        // second must be the activity and first the text; the runnable gets mode 3 and this
        // instance.
        UnifyKefuActivity activity = (UnifyKefuActivity) this.second;
        String text = (String) this.first;
        activity.execute(new TaskRunnable(3, this, text));
    }

    @Override
    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
        UploadCallback callback = (UploadCallback) this.first;
        String key = (String) this.second;
        // The callback receives the key the object was stored under.
        callback.onUploadResult(key, true);
    }

    public MultiCallback(int mode, Object first) {
        this.mode = mode;
        this.first = first;
        this.second = null;
    }

    public MultiCallback(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * The first object is ignored; the other two fill first and second.
     */
    public MultiCallback(int mode, Object ignored, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * The objects come in reverse order: second, then first.
     */
    public MultiCallback(int mode, Object second, Object first, boolean flag) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    /**
     * first stays null here, the mirror of the two-argument form where second stays null.
     */
    public MultiCallback(int mode, Object second, boolean flag) {
        this.mode = mode;
        this.first = null;
        this.second = second;
    }

    /**
     * Both slots keep their default null.
     */
    public MultiCallback(int mode, boolean flag) {
        this.mode = mode;
    }

    public MultiCallback(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.first = callback;
    }

    /**
     * The byte parameter only sets this overload apart; first stays null.
     */
    public MultiCallback(Object second, int mode, byte flag) {
        this.mode = mode;
        this.second = second;
    }

}
