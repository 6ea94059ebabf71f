// Stand-in for Firebase Authentication's AuthCredential: names the provider and the user it signs in.
package com.google.firebase.auth;

public class AuthCredential {

    private final String provider;
    private final String uid;

    AuthCredential(String provider, String uid) {
        this.provider = provider;
        this.uid = uid;
    }

    public String getProvider() {
        return provider;
    }

    String getUid() {
        return uid;
    }
}
