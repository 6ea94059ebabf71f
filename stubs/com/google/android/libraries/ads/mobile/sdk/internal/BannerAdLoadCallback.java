// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the load callback a banner view hands to the loader
// (it forwards the result to the app's callback).
package com.google.android.libraries.ads.mobile.sdk.internal;

import android.view.ViewGroup;

import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd;
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class BannerAdLoadCallback implements AdLoadCallback<BannerAd> {
    private final AdLoadCallback<BannerAd> callback;
    private final ViewGroup bannerView;

    public BannerAdLoadCallback(AdLoadCallback<BannerAd> callback, ViewGroup bannerView) {
        this.callback = callback;
        this.bannerView = bannerView;
    }

    @Override
    public void onAdLoaded(BannerAd ad) {
        if (callback != null) {
            callback.onAdLoaded(ad);
        }
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        if (callback != null) {
            callback.onAdFailedToLoad(error);
        }
    }
}
