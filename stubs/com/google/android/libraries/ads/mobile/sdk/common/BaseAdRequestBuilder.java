// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the generic base of the request builders.
// Holds the request fields; subclasses return themselves from self() for chaining.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Bundle;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;

/**
 * No setters exist here, so every value but the ad unit id keeps the default set below, such as
 * the 60,000 ms timeout, unlike the SDK's request builders, which let callers set these values.
 */
public abstract class BaseAdRequestBuilder<T extends BaseAdRequestBuilder<T>> {
    private final String adUnitId;
    private final LinkedHashSet<String> contentUrls = new LinkedHashSet<>();
    private String requestAgent = "";
    private final LinkedHashMap<String, String> customTargeting = new LinkedHashMap<>();
    private final Bundle extras = new Bundle();
    private final HashSet<String> neighboringContentUrls = new HashSet<>();
    private final HashSet<String> excludedCategories = new HashSet<>();
    private final LinkedHashMap<String, String> customTargetingOptions = new LinkedHashMap<>();
    private String contentUrl = "";
    private String requestOrigin = "";
    private long timeoutMillis = 60_000L;
    private boolean nonPersonalized;

    protected BaseAdRequestBuilder(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public abstract T self();

    public String getAdUnitId() {
        return adUnitId;
    }

    public LinkedHashSet<String> getContentUrls() {
        return contentUrls;
    }

    public String getRequestAgent() {
        return requestAgent;
    }

    public LinkedHashMap<String, String> getCustomTargeting() {
        return customTargeting;
    }

    public Bundle getExtras() {
        return extras;
    }

    public HashSet<String> getNeighboringContentUrls() {
        return neighboringContentUrls;
    }

    public HashSet<String> getExcludedCategories() {
        return excludedCategories;
    }

    public LinkedHashMap<String, String> getCustomTargetingOptions() {
        return customTargetingOptions;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getRequestOrigin() {
        return requestOrigin;
    }

    public long getTimeoutMillis() {
        return timeoutMillis;
    }

    public boolean getNonPersonalized() {
        return nonPersonalized;
    }
}
