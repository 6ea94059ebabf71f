// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): VideoOptions
// (only the type and its Kotlin companion object are used).
package com.google.android.libraries.ads.mobile.sdk.common;

public final class VideoOptions {
    public static final class Companion {
    }
}
