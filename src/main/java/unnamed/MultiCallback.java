package unnamed;

import android.content.Context;
import android.net.Uri;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSON;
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
import java.util.Objects;

public class MultiCallback implements CosXmlResultListener, UploadCallback, RewardVideoADListener {
    public final int mode;
    public Object first;
    public Object second;

    @Override
    public void onUploadResult(String url, boolean success) {
        ProcessHelper presenter = (ProcessHelper) this.second;
        // A failed upload shows an alert and ends the loading state without sending a request.
        if (!success) {
            BWDewatermarkActivity activity = presenter.activity;
            String message = presenter.context.getString(R.string.tpqybcsb);
            activity.showAlert(activity.getString(R.string.lib_common_ts), message, activity.getString(R.string.lib_common_qd), null);
            presenter.activity.hideLoading();
            return;
        }
        // The image being processed is sent as the only input, and the uploaded url as the mask.
        String[] inputs = {(String) this.first};
        presenter.activity.showLoading(R.string.zzqsy);
        StringBuilder builder = new StringBuilder();
        App app = (App) presenter.context;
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
        HttpClient.post(requestUrl, presenter.getHeaders(), body, new ApiResponseHandler(1, presenter));
    }

    public boolean hasResult() {
        return (Boolean) this.second != null;
    }

    @Override
    public void onUploadProgress(long uploaded, long total) {
        ProcessHelper presenter = (ProcessHelper) this.second;
        // Percent uploaded, e.g. 50 of 200 bytes gives 25. Total must be nonzero.
        presenter.activity.updateLoading(presenter.context.getString(R.string.zzbcsyqy, Long.valueOf(uploaded * 100L / total)));
    }

    public boolean resolveDocument(Context context) {
        MultiCallback resolved = DocumentResolver.resolve(context, (Uri) this.first);
        if (resolved != null) {
            // The uri and name are replaced only when resolution succeeds.
            this.first = (Uri) resolved.first;
            this.second = (String) resolved.second;
        }
        return resolved != null;
    }

    public synchronized Map getBackendMap() {
        if (this.first == null) {
            // The snapshot is taken once; callers do not see later changes to second.
            this.first = Collections.unmodifiableMap(new HashMap((HashMap) this.second));
        }
        return (Map) this.first;
    }

    @Override
    public void onADClick() {
        RewardVideoPresenter.LOG.getClass();
        AdCallback.LOG.getClass();
    }

    @Override
    public void onADClose() {
        RewardVideoPresenter.LOG.getClass();
        ((AdCallback) this.first).onClose();
    }

    @Override
    public void onADExpose() {
        RewardVideoPresenter.LOG.getClass();
    }

    @Override
    public void onADLoad() {
        RewardVideoPresenter presenter = (RewardVideoPresenter) this.second;
        RewardVideoPresenter.LOG.getClass();
        AdCallback callback = (AdCallback) this.first;
        AdCallback.LOG.getClass();
        // An ad already shown or no longer valid is reported as a failure instead of being shown.
        if (presenter.rewardAd.hasShown()) {
            callback.onFail();
            return;
        }
        if (presenter.rewardAd.isValid()) {
            presenter.rewardAd.setDownloadConfirmListener(new ConfirmDialogListener(presenter.context, 3));
            presenter.rewardAd.showAD();
            return;
        }
        callback.onFail();
    }

    @Override
    public void onADShow() {
        RewardVideoPresenter.LOG.getClass();
        AdCallback.LOG.getClass();
    }

    @Override
    public void onError(AdError adError) {
        RewardVideoPresenter.LOG.getClass();
        ((AdCallback) this.first).onFail();
    }

    @Override
    public void onFail(CosXmlRequest cosXmlRequest, CosXmlClientException clientException, CosXmlServiceException serviceException) {
        // An upload failure is reported to the callback as a null url with false.
        AppLogger log = CosUploader.LOG;
        Objects.toString(clientException);
        log.getClass();
        ((UploadCallback) this.first).onUploadResult(null, false);
    }

    @Override
    public void onReward(Map map) {
        AppLogger log = RewardVideoPresenter.LOG;
        JSON.toJSONString(map);
        log.getClass();
        ((AdCallback) this.first).onReward();
    }

    @Override
    public void onVideoCached() {
        RewardVideoPresenter.LOG.getClass();
    }

    @Override
    public void onVideoComplete() {
        RewardVideoPresenter.LOG.getClass();
    }

    public void submitTask() {
        UnifyKefuActivity activity = (UnifyKefuActivity) this.second;
        String str = (String) this.first;
        activity.execute(new TaskRunnable(3, this, str));
    }

    @Override
    public void onSuccess(CosXmlRequest cosXmlRequest, CosXmlResult cosXmlResult) {
        AppLogger log = CosUploader.LOG;
        JSON.toJSONString(cosXmlResult);
        log.getClass();
        UploadCallback callback = (UploadCallback) this.first;
        String key = (String) this.second;
        String accessUrl = cosXmlResult.accessUrl;
        // The callback receives the stored key, not the result's access url.
        callback.onUploadResult(key, true);
    }

    public MultiCallback(int mode, Object obj) {
        this.mode = mode;
        this.first = obj;
        this.second = null;
    }

    public MultiCallback(int mode, Object obj, Object obj2) {
        this.mode = mode;
        this.first = obj;
        this.second = obj2;
    }

    /**
     * obj is ignored; the other two fill first and second.
     */
    public MultiCallback(int mode, Object obj, Object obj2, Object obj3) {
        this.mode = mode;
        this.first = obj2;
        this.second = obj3;
    }

    /**
     * The arguments are swapped: obj2 becomes first and obj becomes second.
     */
    public MultiCallback(int mode, Object obj, Object obj2, boolean z) {
        this.mode = mode;
        this.first = obj2;
        this.second = obj;
    }

    public MultiCallback(int mode, Object obj, boolean z) {
        this.mode = mode;
        this.first = null;
        this.second = obj;
    }

    public MultiCallback(int mode, boolean z) {
        this.mode = mode;
    }

    public MultiCallback(KeyEvent.Callback callback, int mode) {
        this.mode = mode;
        this.first = callback;
    }

    public MultiCallback(Object obj, int mode, byte b) {
        this.mode = mode;
        this.second = obj;
    }

}
