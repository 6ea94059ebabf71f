// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): BannerAdRequest and its Builder.
package com.google.android.libraries.ads.mobile.sdk.banner;

import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.BaseAdRequestBuilder;

public final class BannerAdRequest extends AdRequest {
    private final AdSize adSize;

    private BannerAdRequest(Builder b) {
        super(b.getAdUnitId(), b.getContentUrls(), b.getRequestAgent(), b.getCustomTargeting(), b.getExtras(),
                b.getNeighboringContentUrls(), b.getExcludedCategories(), b.getCustomTargetingOptions(),
                b.getContentUrl(), b.getRequestOrigin(), b.getTimeoutMillis(), b.getNonPersonalized());
        this.adSize = b.adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public static final class Builder extends BaseAdRequestBuilder<Builder> {
        private final AdSize adSize;

        public Builder(String adUnitId, AdSize adSize) {
            super(adUnitId);
            this.adSize = adSize;
        }

        @Override
        public Builder self() {
            return this;
        }

        public BannerAdRequest build() {
            return new BannerAdRequest(this);
        }
    }
}
