// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): AdEventCallback (events every ad format reports).
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdEventCallback {
    default void onAdImpression() {
    }

    default void onAdClicked() {
    }
}
