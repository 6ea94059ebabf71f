/*
 * Passes only when every slot holds a RARE_SILVER card. The text is fixed.
 */
package app.sbc;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class SilverPlayersRequirement implements SbcRequirement {
    public SilverPlayersRequirement() {
    }

    public String describe(List players, MainActivity mainActivity) {
        return mainActivity.getString(R.string.req_exactly_silver_players);
    }

    public boolean matches(List players, MainActivity mainActivity) {
        int count = 0;

        int i;
        for(i = 0; i < players.size(); ++i) {
            CardView player = (CardView) players.get(i);
            if (player != null && player.getCardType() == CardType.RARE_SILVER) {
                ++count;
            }
        }

        // The count is compared with the full size, so null slots count against it: 10 silver
        // cards and one empty slot out of 11 fail. An empty list passes with 0 == 0.
        i = players.size();
        return count == i;
    }
}
