// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): BannerAd.
// Plain stand-in: the ad's view is an empty, invisible view.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.common.ResponseInfo;

/**
 * The stored event and refresh callbacks are never invoked here, while the SDK's BannerAd reports
 * impressions, clicks and refreshes through them.
 */
public final class BannerAd {
    private final Context context;
    private final AdSize adSize;
    private final ResponseInfo responseInfo = new ResponseInfo();
    private View view;
    private BannerAdEventCallback adEventCallback;
    private BannerAdRefreshCallback refreshCallback;

    public BannerAd(Context context, AdSize adSize) {
        this.context = context;
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public View getView(Activity activity) {
        return getView();
    }

    public View getView() {
        if (view == null) {
            view = new View(context);
            view.setVisibility(View.GONE);
        }
        return view;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void setAdEventCallback(BannerAdEventCallback callback) {
        this.adEventCallback = callback;
    }

    public void setBannerAdRefreshCallback(BannerAdRefreshCallback callback) {
        this.refreshCallback = callback;
    }

    public void destroy() {
        view = null;
        adEventCallback = null;
        refreshCallback = null;
    }
}
