// Stand-in for the Google UMP consent state (not served by a registry here).
// Plain: the update request succeeds, consent status is OBTAINED (3) and ads may be requested.
package com.google.android.ump;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

final class LocalConsent implements ConsentInformation {

    static final LocalConsent INSTANCE = new LocalConsent();

    /** UMP ConsentStatus.OBTAINED. */
    private static final int OBTAINED = 3;

    /** The form shows nothing and reports a dismissal without error. */
    static final ConsentForm FORM = (activity, listener) ->
            new Handler(Looper.getMainLooper()).post(() -> listener.onConsentFormDismissed(null));

    private LocalConsent() {
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener successListener,
                                         OnConsentInfoUpdateFailureListener failureListener) {
        new Handler(Looper.getMainLooper()).post(successListener::onConsentInfoUpdateSuccess);
    }

    @Override
    public int getConsentStatus() {
        return OBTAINED;
    }

    @Override
    public boolean isConsentFormAvailable() {
        return true;
    }

    @Override
    public boolean canRequestAds() {
        return true;
    }
}
