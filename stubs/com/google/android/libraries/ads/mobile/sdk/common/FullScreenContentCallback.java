// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the event callback shared by full-screen formats (interstitial, rewarded).
package com.google.android.libraries.ads.mobile.sdk.common;

public interface FullScreenContentCallback extends AdEventCallback {
    default void onAdShowedFullScreenContent() {
    }

    default void onAdDismissedFullScreenContent() {
    }

    default void onAdFailedToShowFullScreenContent(FullScreenContentError error) {
    }
}
