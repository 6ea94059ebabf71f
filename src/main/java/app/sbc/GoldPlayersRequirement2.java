/*
 * Checks that every card in a selection is of the rare gold type, and gives a fixed text
 * describing that requirement.
 */
package app.sbc;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class GoldPlayersRequirement2 implements SbcRequirement {

    @Override
    public String describe(List cards, MainActivity activity) {
        return activity.getString(R.string.req_exactly_gold_players);
    }

    @Override
    public boolean matches(List cards, MainActivity activity) {
        int goldCount = 0;
        for (int i = 0; i < cards.size(); i++) {
            CardView card = (CardView) cards.get(i);
            // A null entry is not counted, so any null in the list fails the check; an empty list
            // gives 0 == 0 and passes.
            if(card != null && card.getCardType() == CardType.RARE_GOLD) {
                goldCount++;
            }
        }
        return goldCount == cards.size();
    }
}
