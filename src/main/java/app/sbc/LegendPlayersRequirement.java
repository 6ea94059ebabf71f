/*
 * Passes a selection only when every card is a legend, and describes the requirement with a fixed
 * string.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class LegendPlayersRequirement implements SbcRequirement {

    @Override
    public String describe(List cards, MainActivity activity) {
        return activity.getString(R.string.req_exactly_legend_players);
    }

    @Override
    public boolean matches(List cards, MainActivity activity) {
        int goldCount = 0;
        for (int i = 0; i < cards.size(); i++) {
            CardView card = (CardView) cards.get(i);
            // goldCount counts legend cards here; a null entry keeps the count below the size and
            // fails, while an empty list passes.
            if(card != null && card.isLegend()) {
                goldCount++;
            }
        }
        return goldCount == cards.size();
    }
}
