// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): PreloadConfiguration.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class PreloadConfiguration {
    private final AdRequest request;

    public PreloadConfiguration(AdRequest request) {
        this.request = request;
    }

    public AdRequest getRequest() {
        return request;
    }
}
