// Stand-in for Play Games Services v2 com.google.android.gms.games.GamesClientStatusCodes (not served by a registry here).
package com.google.android.gms.games;

import com.google.android.gms.common.api.CommonStatusCodes;

public final class GamesClientStatusCodes {

    public static final int NETWORK_ERROR_OPERATION_FAILED = 26506;

    private GamesClientStatusCodes() {
    }

    public static String getStatusCodeString(int statusCode) {
        if (statusCode == NETWORK_ERROR_OPERATION_FAILED) {
            return "NETWORK_ERROR_OPERATION_FAILED";
        }
        return CommonStatusCodes.getStatusCodeString(statusCode);
    }
}
