/*
 * Requirement that every slot holds a card of type RARE_BRONZE. Its description is a fixed
 * localized string.
 */
package app.sbc;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class BronzePlayersRequirement implements SbcRequirement {
    @Override
    public String describe(List cards, MainActivity mainActivity) {
        return mainActivity.getString(R.string.req_exactly_bronze_players);
    }

    @Override
    public boolean matches(List cards, MainActivity mainActivity) {
        int count = 0;
        for (int i = 0; i < cards.size(); i++) {
            CardView card = (CardView) cards.get(i);
            // Empty slots and cards of any other type are not counted. For example, 10 bronze
            // cards plus one empty slot give 10 != 11 and fail, while an empty list passes.
            if (card != null && card.getCardType() == CardType.RARE_BRONZE) {
                count++;
            }
        }
        return count == cards.size();
    }
}
