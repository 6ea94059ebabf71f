package com.google.android.libraries.ads.mobile.sdk.common;

/**
 * Pairs a getResponseInfo() accessor with an explicit destroy() teardown call.
 */
public interface a_2 {
    d0_2 getResponseInfo();

    void destroy();
}
