// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): InterstitialAd.
// Plain stand-in: show() reports shown, impression and dismissed at once; nothing is displayed.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import android.app.Activity;

public final class InterstitialAd {
    private final String adUnitId;
    private InterstitialAdEventCallback adEventCallback;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdEventCallback(InterstitialAdEventCallback callback) {
        this.adEventCallback = callback;
    }

    public void show(Activity activity) {
        InterstitialAdEventCallback cb = adEventCallback;
        if (cb != null) {
            cb.onAdShowedFullScreenContent();
            cb.onAdImpression();
            cb.onAdDismissedFullScreenContent();
        }
    }
}
