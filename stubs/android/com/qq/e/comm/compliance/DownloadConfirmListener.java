/* Stand-in for the GDT (Tencent) ad SDK's app-download confirmation hook (see RewardVideoAD). */
package com.qq.e.comm.compliance;

import android.app.Activity;

public interface DownloadConfirmListener {
    void onDownloadConfirm(Activity activity, String appInfoUrl, Runnable confirmed);
}
