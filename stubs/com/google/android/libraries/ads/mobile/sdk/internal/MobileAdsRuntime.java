// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the SDK's runtime state (stopped flag and the
// component that holds its coroutine scope).
package com.google.android.libraries.ads.mobile.sdk.internal;

import com.google.android.libraries.ads.mobile.sdk.MobileAds;

public final class MobileAdsRuntime {
    /** True after the SDK was stopped; a new initialize is then needed. */
    public static volatile boolean isStopped;

    public static final ComponentHolder component = new ComponentHolder();

    private MobileAdsRuntime() {
    }

    public static final class ComponentHolder {
        private MobileAdsComponent instance;

        /** Returns the component once MobileAds is initialised, else throws with the given message. */
        public synchronized Object getOrThrow(String message) {
            if (!MobileAds.isInitialized()) {
                throw new IllegalStateException(message);
            }
            if (instance == null) {
                instance = new MobileAdsComponent();
            }
            return instance;
        }
    }
}
