// Stand-in for Google UMP com.google.android.ump.ConsentInformation (not served by a registry here).
package com.google.android.ump;

import android.app.Activity;

public interface ConsentInformation {

    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                  OnConsentInfoUpdateSuccessListener successListener,
                                  OnConsentInfoUpdateFailureListener failureListener);

    /**
     * UMP defines these values in a nested ConsentStatus type, which this stub leaves out.
     */
    int getConsentStatus();

    boolean isConsentFormAvailable();

    boolean canRequestAds();
}
