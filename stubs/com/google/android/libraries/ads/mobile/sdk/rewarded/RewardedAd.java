// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): RewardedAd.
// Plain stand-in: show() reports shown and impression, then the reward to the listener, then
// dismissed; nothing is displayed.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;

public final class RewardedAd {
    private final String adUnitId;
    private RewardedAdEventCallback adEventCallback;

    RewardedAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdEventCallback(RewardedAdEventCallback callback) {
        this.adEventCallback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        RewardedAdEventCallback cb = adEventCallback;
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
        }
        if (listener != null) {
            listener.onUserEarnedReward(new RewardItem(1, "reward"));
        }
        if (cb != null) {
            cb.onAdDismissedFullScreenContent();
        }
    }
}
