/*
 * Contract for an object that exposes a ResponseInfo and can be destroyed.
 */
package com.google.android.libraries.ads.mobile.sdk.common;

public interface a_2 {
    ResponseInfo getResponseInfo();

    void destroy();
}
