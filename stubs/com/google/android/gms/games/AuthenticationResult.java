// Stand-in for Play Games Services v2 com.google.android.gms.games.AuthenticationResult (not served by a registry here).
package com.google.android.gms.games;

public final class AuthenticationResult {

    private final boolean authenticated;

    AuthenticationResult(boolean authenticated) {
        this.authenticated = authenticated;
    }

    public boolean isAuthenticated() {
        return authenticated;
    }
}
