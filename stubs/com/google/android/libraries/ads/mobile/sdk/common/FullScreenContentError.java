// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): FullScreenContentError.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class FullScreenContentError extends AdError {
    public FullScreenContentError(int code, String message) {
        super(code, message);
    }
}
