// Stand-in for Play Games Services v2 com.google.android.gms.games.PlayGamesSdk (not served by a registry here).
package com.google.android.gms.games;

import android.content.Context;

/** Plain stand-in: initialising signs nobody in; sign-in waits until the app asks for it. */
public final class PlayGamesSdk {

    private PlayGamesSdk() {
    }

    public static void initialize(Context context) {
        LocalGames.initialized = true;
    }
}
