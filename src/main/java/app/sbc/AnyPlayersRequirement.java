/*
 * Requirement that is met once every slot in the submitted card list holds a card. Its description
 * is a fixed localized string.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class AnyPlayersRequirement implements SbcRequirement {
    @Override
    public String describe(List cards, MainActivity mainActivity) {
        return mainActivity.getString(R.string.req_any_players);
    }

    @Override
    public boolean matches(List cards, MainActivity mainActivity) {
        // Counts the non-null slots and compares the count with the list size. A single empty slot
        // fails, and an empty list passes because 0 == 0.
        int count = 0;
        for (int i = 0; i < cards.size(); i++) {
            CardView card = (CardView) cards.get(i);
            if (card != null) {
                count++;
            }
        }
        return count == cards.size();
    }
}
