// Stand-in for Firebase App Check's internal DefaultAppCheckToken (not served by a registry here).
package com.google.firebase.appcheck.internal;

import com.google.firebase.appcheck.AppCheckToken;

public class DefaultAppCheckToken extends AppCheckToken {
    private final String token;
    private final long expireTimeMillis;

    public DefaultAppCheckToken(String token, long expireTimeMillis) {
        this.token = token;
        this.expireTimeMillis = expireTimeMillis;
    }

    /** The time to live is read as seconds, optionally ending in "s" (e.g. "3600s"). */
    public static DefaultAppCheckToken constructFromAppCheckTokenResponse(AppCheckTokenResponse response) {
        String ttl = response.getTimeToLive();
        if (ttl.endsWith("s")) {
            ttl = ttl.substring(0, ttl.length() - 1);
        }
        long ttlMillis = (long) (Double.parseDouble(ttl) * 1000L);
        return new DefaultAppCheckToken(response.getToken(), System.currentTimeMillis() + ttlMillis);
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public long getExpireTimeMillis() {
        return expireTimeMillis;
    }
}
