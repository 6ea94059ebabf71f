// Stand-in for Play Games Services v2 com.google.android.gms.games.LeaderboardsClient (not served by a registry here).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface LeaderboardsClient {

    void submitScore(String leaderboardId, long score);

    Task<Intent> getLeaderboardIntent(String leaderboardId);
}
