// Stand-in for the Google Mobile Ads next-gen SDK (not served by any registry): the app-event listener (an ad sends a named event with optional data).
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AppEventCallback {
    void onAppEvent(String name, String data);
}
