// Stand-in for Firebase App Check's internal NetworkClient (not served by a registry here).
// Plain stand-in: there is no App Check backend, so every call fails with a FirebaseException.
package com.google.firebase.appcheck.internal;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseException;

public class NetworkClient {
    public NetworkClient(FirebaseApp app) {
    }

    public String generatePlayIntegrityChallenge(byte[] requestBytes, RetryManager retryManager)
            throws FirebaseException {
        throw new FirebaseException("No App Check backend in this build.");
    }

    public AppCheckTokenResponse exchangeAttestationForAppCheckToken(byte[] requestBytes, int tokenType,
            RetryManager retryManager) throws FirebaseException {
        throw new FirebaseException("No App Check backend in this build.");
    }
}
