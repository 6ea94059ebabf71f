// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): InitializationStatus (no adapters in the stand-in).
package com.google.android.libraries.ads.mobile.sdk.initialization;

public final class InitializationStatus {
}
