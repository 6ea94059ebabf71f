/*
 * Requirement that every slot holds a card rated 75 or higher. Its description is a fixed
 * localized string.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class GoldPlayersRequirement implements SbcRequirement {
    @Override
    public String describe(List cards, MainActivity mainActivity) {
        return mainActivity.getString(R.string.req_exactly_gold_players);
    }

    @Override
    public boolean matches(List cards, MainActivity mainActivity) {
        int count = 0;
        for (int i = 0; i < cards.size(); i++) {
            CardView card = (CardView) cards.get(i);
            // A rating of 75 counts and 74 does not. One empty or lower-rated slot leaves count
            // short of the list size, while an empty list passes.
            if (card != null && card.getRating() >= 75) {
                count++;
            }
        }
        return count == cards.size();
    }
}
