/*
 * Stand-in for the GDT (Tencent) ad SDK's rewarded video: the plain no-fill ad, never valid, so
 * it is never shown and the app's no-ad path runs.
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.compliance.DownloadConfirmListener;

public final class RewardVideoAD {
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
