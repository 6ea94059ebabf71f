// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): ResponseInfo.
package com.google.android.libraries.ads.mobile.sdk.common;

public final class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "";
    }
}
