// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): LoadAdError.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class LoadAdError extends AdError {
    public static final int CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
