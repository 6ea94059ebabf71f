// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): RewardedAdPreloader.
// Plain stand-in: once started for an ad unit, an ad is always available there.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class RewardedAdPreloader {
    private static final Map<String, PreloadConfiguration> started = new ConcurrentHashMap<>();

    private RewardedAdPreloader() {
    }

    public static boolean start(String adUnitId, PreloadConfiguration configuration) {
        return started.put(adUnitId, configuration) == null;
    }

    public static boolean isAdAvailable(String adUnitId) {
        return started.containsKey(adUnitId);
    }

    public static RewardedAd pollAd(String adUnitId) {
        return started.containsKey(adUnitId) ? new RewardedAd(adUnitId) : null;
    }
}
