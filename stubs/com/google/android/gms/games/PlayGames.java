// Stand-in for Play Games Services v2 com.google.android.gms.games.PlayGames (not served by a registry here).
package com.google.android.gms.games;

import android.app.Activity;

/** Hands out the clients; all of them share one process-wide local Play Games session. */
public final class PlayGames {

    private PlayGames() {
    }

    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return LocalGames.INSTANCE;
    }

    public static PlayersClient getPlayersClient(Activity activity) {
        return LocalGames.INSTANCE;
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return LocalGames.INSTANCE;
    }
}
