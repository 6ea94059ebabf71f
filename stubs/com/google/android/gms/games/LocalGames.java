// Stand-in for the Play Games Services v2 client implementation (not served by a registry here).
// One local player, signed in only when the app calls signIn(); submitted scores are kept in memory.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

final class LocalGames implements GamesSignInClient, PlayersClient, LeaderboardsClient {

    static final LocalGames INSTANCE = new LocalGames();

    static final String LOCAL_PLAYER_ID = "local_player";
    static final String LOCAL_PLAYER_NAME = "Player";

    static volatile boolean initialized;

    private boolean signedIn;
    private final PlayerEntity player = new PlayerEntity(LOCAL_PLAYER_ID, LOCAL_PLAYER_NAME);
    /** Best score per leaderboard id, as Play Games keeps it (higher is better). */
    private final Map<String, Long> scores = new HashMap<>();

    private LocalGames() {
    }

    private static <T> Task<T> signInRequired() {
        return Tasks.forException(new ApiException(new Status(CommonStatusCodes.SIGN_IN_REQUIRED)));
    }

    @Override
    public synchronized Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(signedIn));
    }

    @Override
    public synchronized Task<AuthenticationResult> signIn() {
        // Signs in at once with no UI, unlike Play Games, whose signIn may come back
        // unauthenticated.
        signedIn = true;
        return Tasks.forResult(new AuthenticationResult(true));
    }

    @Override
    public synchronized Task<String> requestServerSideAccess(String serverClientId, boolean forceRefreshToken) {
        if (!signedIn) {
            return signInRequired();
        }
        // A fixed string, not the one-time server auth code that Play Games returns.
        return Tasks.forResult("local-auth-code:" + LOCAL_PLAYER_ID);
    }

    @Override
    public synchronized Task<Player> getCurrentPlayer() {
        if (!signedIn) {
            return signInRequired();
        }
        return Tasks.forResult(player);
    }

    @Override
    public synchronized Task<Intent> getPlayerSearchIntent() {
        if (!signedIn) {
            return signInRequired();
        }
        return Tasks.forResult(new Intent("com.google.android.gms.games.PLAYER_SEARCH"));
    }

    @Override
    public synchronized void submitScore(String leaderboardId, long score) {
        if (!signedIn) {
            return;
        }
        // Held in memory only, whereas Play Games sends scores to its servers.
        Long best = scores.get(leaderboardId);
        if (best == null || score > best) {
            scores.put(leaderboardId, score);
        }
    }

    @Override
    public synchronized Task<Intent> getLeaderboardIntent(String leaderboardId) {
        if (!signedIn) {
            return signInRequired();
        }
        Intent intent = new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES");
        intent.putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId);
        Long best = scores.get(leaderboardId);
        if (best != null) {
            intent.putExtra("com.google.android.gms.games.SCORE", best.longValue());
        }
        return Tasks.forResult(intent);
    }
}
