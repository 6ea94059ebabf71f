// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): InterstitialAdEventCallback.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentCallback;

public interface InterstitialAdEventCallback extends FullScreenContentCallback {
}
