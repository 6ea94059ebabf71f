// Stand-in for Firebase App Check's internal AppCheckTokenResponse (not served by a registry
// here): a token string and its time to live.
package com.google.firebase.appcheck.internal;

public class AppCheckTokenResponse {
    private final String token;
    private final String timeToLive;

    public AppCheckTokenResponse(String token, String timeToLive) {
        this.token = token;
        this.timeToLive = timeToLive;
    }

    public String getToken() {
        return token;
    }

    public String getTimeToLive() {
        return timeToLive;
    }
}
