// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the base of signal requests (requests for an ad signal string instead of an ad).
package com.google.android.libraries.ads.mobile.sdk.signal;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

public class BaseSignalRequest {
    private final String signalType;
    private final String adUnitId;

    public BaseSignalRequest(String signalType, String adUnitId, LinkedHashSet<String> contentUrls,
            String requestAgent, LinkedHashMap<String, String> customTargeting, Bundle extras,
            HashSet<String> neighboringContentUrls, HashSet<String> excludedCategories,
            LinkedHashMap<String, String> customTargetingOptions, String contentUrl, String requestOrigin) {
        this.signalType = signalType;
        this.adUnitId = adUnitId;
    }

    public String getSignalType() {
        return signalType;
    }
}
