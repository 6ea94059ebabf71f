// Stand-in for Play Games Services v2 com.google.android.gms.games.PlayersClient (not served by a registry here).
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public interface PlayersClient {

    /** Result extra of the player search intent: an ArrayList of PlayerEntity. */
    String EXTRA_PLAYER_SEARCH_RESULTS = "player_search_results";

    Task<Player> getCurrentPlayer();

    Task<Intent> getPlayerSearchIntent();
}
