/*
 * Stand-in for the GDT (Tencent) ad SDK's rewarded video: the plain no-fill ad. Loading always
 * ends in onError, so the app's no-ad path runs.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.util.AdError;

public final class RewardVideoAD {
    public static final int NO_FILL = 5004;
    public final RewardVideoADListener listener;

    public RewardVideoAD(RewardVideoADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        listener.onError(new AdError(NO_FILL, "no ad"));
    }

    public boolean hasShown() {
        return false;
    }

    public boolean isValid() {
        return false;
    }

    public void setDownloadConfirmListener(DownloadConfirmListener listener) {
    }

    public void showAD() {
    }
}
