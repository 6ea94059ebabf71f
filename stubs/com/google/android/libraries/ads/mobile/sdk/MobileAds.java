// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): MobileAds.
// Plain stand-in: initialisation completes at once and no network is used.
package com.google.android.libraries.ads.mobile.sdk;

import android.content.Context;

import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationStatus;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;

public final class MobileAds {
    private static volatile boolean initialized;

    private MobileAds() {
    }

    public static void initialize(Context context, InitializationConfig config,
            OnAdapterInitializationCompleteListener listener) {
        initialized = true;
        if (listener != null) {
            listener.onAdapterInitializationComplete(new InitializationStatus());
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
