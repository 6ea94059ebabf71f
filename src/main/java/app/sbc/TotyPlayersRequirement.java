/*
 * Passes only when every slot holds a card of type TOTY, TOTY_HM, TOTY_ICON or TOTY_HERO. The text
 * is fixed.
 */
package app.sbc;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class TotyPlayersRequirement implements SbcRequirement {
    public TotyPlayersRequirement() {
    }

    public String describe(List players, MainActivity mainActivity) {
        return mainActivity.getString(R.string.req_exactly_toty_players);
    }

    public boolean matches(List players, MainActivity mainActivity) {
        int count = 0;

        for(int i = 0; i < players.size(); ++i) {
            CardView player = (CardView) players.get(i);
            if (player != null && (player.getCardType() == CardType.TOTY || player.getCardType() == CardType.TOTY_HM ||
                    player.getCardType() == CardType.TOTY_ICON || player.getCardType() == CardType.TOTY_HERO)) {
                ++count;
            }
        }

        // Any null slot or other type leaves count below size, e.g. 10 of 11 fails. An empty list
        // passes.
        boolean result = count == players.size();

        return result;
    }
}
