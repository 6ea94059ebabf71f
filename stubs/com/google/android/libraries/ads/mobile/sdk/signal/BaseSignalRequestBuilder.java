// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the generic base of signal request builders.
package com.google.android.libraries.ads.mobile.sdk.signal;

import com.google.android.libraries.ads.mobile.sdk.common.BaseAdRequestBuilder;

public abstract class BaseSignalRequestBuilder<T extends BaseSignalRequestBuilder<T>> extends BaseAdRequestBuilder<T> {
    private final String signalType;

    protected BaseSignalRequestBuilder(String signalType, String adUnitId) {
        super(adUnitId);
        this.signalType = signalType;
    }

    public String getSignalType() {
        return signalType;
    }
}
