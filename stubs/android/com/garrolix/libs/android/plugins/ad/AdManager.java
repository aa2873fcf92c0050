/*
 * Stand-in for the plugin's ad manager over the ad networks' SDKs, which are not part of this
 * build: every request ends with no fill, so banner slots stay hidden and the screens' no-ad
 * paths run.
 */
package com.garrolix.libs.android.plugins.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public final class AdManager {
    public static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** No banner fills the container, so it is hidden. */
    public void loadBanner(Activity activity, ViewGroup container) {
        if (container != null) {
            container.removeAllViews();
            container.setVisibility(View.GONE);
        }
    }

    /** No interstitial fills, so nothing shows. */
    public void loadInterstitial(Activity activity) {
    }
}
