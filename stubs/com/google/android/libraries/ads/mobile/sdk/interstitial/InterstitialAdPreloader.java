// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): InterstitialAdPreloader.
// Plain stand-in: once started for an ad unit, an ad is always available there.
package com.google.android.libraries.ads.mobile.sdk.interstitial;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class InterstitialAdPreloader {
    private static final Map<String, PreloadConfiguration> started = new ConcurrentHashMap<>();

    private InterstitialAdPreloader() {
    }

    public static boolean start(String adUnitId, PreloadConfiguration configuration) {
        return started.put(adUnitId, configuration) == null;
    }

    public static boolean isAdAvailable(String adUnitId) {
        return started.containsKey(adUnitId);
    }

    public static InterstitialAd pollAd(String adUnitId) {
        return started.containsKey(adUnitId) ? new InterstitialAd(adUnitId) : null;
    }
}
