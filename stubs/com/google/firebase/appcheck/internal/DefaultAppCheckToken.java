// Stand-in for Firebase App Check's internal DefaultAppCheckToken (not served by a registry here).
package com.google.firebase.appcheck.internal;

import android.util.Base64;

import com.google.firebase.appcheck.AppCheckToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class DefaultAppCheckToken extends AppCheckToken {
    private final String token;
    private final long expiresInMillis;
    private final long receivedAtTimestamp;

    public DefaultAppCheckToken(String token, long expireTimeMillis) {
        this.token = token;
        this.receivedAtTimestamp = System.currentTimeMillis();
        this.expiresInMillis = expireTimeMillis - receivedAtTimestamp;
    }

    DefaultAppCheckToken(String token, long expiresInMillis, long receivedAtTimestamp) {
        this.token = token;
        this.expiresInMillis = expiresInMillis;
        this.receivedAtTimestamp = receivedAtTimestamp;
    }

    /** The time to live is read as seconds, optionally ending in "s" (e.g. "3600s"). */
    public static DefaultAppCheckToken constructFromAppCheckTokenResponse(AppCheckTokenResponse response) {
        String ttl = response.getTimeToLive();
        if (ttl.endsWith("s")) {
            ttl = ttl.substring(0, ttl.length() - 1);
        }
        long ttlMillis = (long) (Double.parseDouble(ttl) * 1000L);
        return new DefaultAppCheckToken(response.getToken(), ttlMillis, System.currentTimeMillis());
    }

    /**
     * Reads the issue ("iat") and expiry ("exp") times, in seconds, from the claims part of a JWT
     * (header.claims.signature, base64url-encoded JSON).
     */
    public static DefaultAppCheckToken constructFromRawToken(String token) {
        try {
            String[] parts = token.split("\\.");
            JSONObject claims = new JSONObject(new String(
                    Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP),
                    StandardCharsets.UTF_8));
            long issuedAtSeconds = claims.getLong("iat");
            long expiresAtSeconds = claims.getLong("exp");
            return new DefaultAppCheckToken(
                    token, (expiresAtSeconds - issuedAtSeconds) * 1000L, issuedAtSeconds * 1000L);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Not an App Check token", e);
        }
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public long getExpireTimeMillis() {
        return receivedAtTimestamp + expiresInMillis;
    }

    public long getExpiresInMillis() {
        return expiresInMillis;
    }

    public long getReceivedAtTimestamp() {
        return receivedAtTimestamp;
    }
}
