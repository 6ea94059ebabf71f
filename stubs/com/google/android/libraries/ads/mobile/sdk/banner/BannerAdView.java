// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): BannerAdView.
// Plain stand-in: loadAd reports a loaded ad at once; its view shows nothing.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

public class BannerAdView extends FrameLayout {
    private BannerAd bannerAd;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAd getBannerAd() {
        return bannerAd;
    }

    public void loadAd(BannerAdRequest request, AdLoadCallback<BannerAd> callback) {
        removeAllViews();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        bannerAd = new BannerAd(getContext(), request.getAdSize());
        addView(bannerAd.getView());
        if (callback != null) {
            callback.onAdLoaded(bannerAd);
        }
    }

    public void destroy() {
        removeAllViews();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
        }
    }
}
