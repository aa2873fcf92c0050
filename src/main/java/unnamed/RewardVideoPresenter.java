/*
 * Holds a context and a rewarded-video ad object as plain public fields, with no behaviour of its
 * own.
 */
package unnamed;

import android.content.Context;

import com.qq.e.ads.rewardvideo.RewardVideoAD;

/**
 * The plugin's rewarded-video presenter over the GDT SDK. Nothing in this build shows a rewarded
 * video; it has the members that MultiCallback names.
 */
public final class RewardVideoPresenter {
    public Context context;
    public RewardVideoAD rewardAd;
}
