/*
 * Passes only when the first 23 slots of the list are all non-null. The description does not
 * depend on the list.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class FullSquadRequirement implements SbcRequirement {
    public FullSquadRequirement() {
    }

    public String describe(List players, MainActivity mainActivity) {
        return mainActivity.getString(R.string.req_fut_any_players);
    }

    public boolean matches(List players, MainActivity mainActivity) {
        int count = 0;

        // Reads indices 0 to 22 whatever the list size, so the list must hold at least 23 entries.
        for(int i = 0; i < 23; ++i) {
            CardView player = (CardView) players.get(i);
            if (player != null) {
                ++count;
            }
        }

        return count == 23;
    }
}
