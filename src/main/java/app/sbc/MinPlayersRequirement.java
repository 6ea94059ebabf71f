/*
 * Counts the non-null slots in a squad list and passes when that count reaches minPlayers.
 * describe adds the current count when a list is given.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class MinPlayersRequirement implements SbcRequirement {
    private int minPlayers;

    public MinPlayersRequirement(int minPlayers) {
        this.minPlayers = minPlayers;

    }

    private int countPlayers(List players) {
        int count = 0;

        for(int i = 0; i < players.size(); ++i) {
            CardView player = (CardView) players.get(i);
            if (player != null) {
                ++count;
            }
        }

        return count;
    }

    public String describe(List players, MainActivity mainActivity) {
        String reqString = mainActivity.getString(R.string.req_players_exactly, new Object[]{this.minPlayers});
        if (players != null) {
            reqString = reqString + " (" + this.countPlayers(players) + ")";
        }

        return reqString;
    }

    public boolean matches(List players, MainActivity mainActivity) {
        // This is a minimum check: with minPlayers 11, a list with 11 or 12 non-null entries
        // passes and one with 10 fails.
        return this.countPlayers(players) >= this.minPlayers;
    }
}
