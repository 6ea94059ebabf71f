/*
 * Accepts a selection only when no non-null card reports isAncient() as false, and restricts a
 * card filter to men only.
 */
package app.sbc;

import com.solvenix.smoqgames27.cards.GenderOption;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.cards2.CardFilter;
import app.game.MainActivity;
import app.model.CardView;

public class MenPlayersRequirement implements SbcRequirement {

    @Override
    public String describe(List cards, MainActivity activity) {
        return activity.getString(R.string.req_exactly_men);
    }

    @Override
    public boolean matches(List cards, MainActivity activity) {
        for (int i = 0; i < cards.size(); i++) {
            CardView card = (CardView) cards.get(i);
            // Unlike the gold, legend and league checks, null entries are skipped rather than
            // failing the check; an empty list passes.
            if(card != null && !card.isAncient()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void applyFilter(CardFilter filter, MainActivity activity) {
        filter.setGender(GenderOption.ONLY_MEN);
    }
}
