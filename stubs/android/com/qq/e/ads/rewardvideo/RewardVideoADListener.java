/*
 * Stand-in for the GDT (Tencent) ad SDK's rewarded-video listener; the SDK is not on the
 * registries this project uses. No ad is ever filled (see RewardVideoAD).
 */
package com.qq.e.ads.rewardvideo;

import com.qq.e.comm.util.AdError;

import java.util.Map;

public interface RewardVideoADListener {
    void onADLoad();

    void onVideoCached();

    void onADShow();

    void onADExpose();

    void onReward(Map map);

    void onADClick();

    void onVideoComplete();

    void onADClose();

    void onError(AdError error);
}
