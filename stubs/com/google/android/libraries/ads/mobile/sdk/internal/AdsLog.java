// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the SDK's logger.
package com.google.android.libraries.ads.mobile.sdk.internal;

import android.util.Log;

public final class AdsLog {
    private AdsLog() {
    }

    public static void w(String message) {
        Log.w("Ads", message);
    }
}
