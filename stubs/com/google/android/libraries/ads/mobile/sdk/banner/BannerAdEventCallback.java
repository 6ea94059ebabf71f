// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): BannerAdEventCallback.
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.AdEventCallback;

public interface BannerAdEventCallback extends AdEventCallback {
}
