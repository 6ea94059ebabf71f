// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): AdRequest and its Builder.
package com.google.android.libraries.ads.mobile.sdk.common;

import android.os.Bundle;

import java.util.Map;
import java.util.Set;

/**
 * Only the ad unit id can be read back here; the other eleven values are stored without getters,
 * whereas the SDK's AdRequest also exposes its targeting and content values.
 */
public class AdRequest {
    private final String adUnitId;
    private final Set<String> contentUrls;
    private final String requestAgent;
    private final Map<String, String> customTargeting;
    private final Bundle extras;
    private final Set<String> neighboringContentUrls;
    private final Set<String> excludedCategories;
    private final Map<String, String> customTargetingOptions;
    private final String contentUrl;
    private final String requestOrigin;
    private final long timeoutMillis;
    private final boolean nonPersonalized;

    public AdRequest(String adUnitId, Set<String> contentUrls, String requestAgent,
            Map<String, String> customTargeting, Bundle extras, Set<String> neighboringContentUrls,
            Set<String> excludedCategories, Map<String, String> customTargetingOptions,
            String contentUrl, String requestOrigin, long timeoutMillis, boolean nonPersonalized) {
        this.adUnitId = adUnitId;
        this.contentUrls = contentUrls;
        this.requestAgent = requestAgent;
        this.customTargeting = customTargeting;
        this.extras = extras;
        this.neighboringContentUrls = neighboringContentUrls;
        this.excludedCategories = excludedCategories;
        this.customTargetingOptions = customTargetingOptions;
        this.contentUrl = contentUrl;
        this.requestOrigin = requestOrigin;
        this.timeoutMillis = timeoutMillis;
        this.nonPersonalized = nonPersonalized;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static final class Builder extends BaseAdRequestBuilder<Builder> {
        public Builder(String adUnitId) {
            super(adUnitId);
        }

        @Override
        public Builder self() {
            return this;
        }

        public AdRequest build() {
            return new AdRequest(getAdUnitId(), getContentUrls(), getRequestAgent(), getCustomTargeting(),
                    getExtras(), getNeighboringContentUrls(), getExcludedCategories(),
                    getCustomTargetingOptions(), getContentUrl(), getRequestOrigin(), getTimeoutMillis(),
                    getNonPersonalized());
        }
    }
}
