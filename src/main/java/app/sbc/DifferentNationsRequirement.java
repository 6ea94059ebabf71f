/*
 * Requirement that a full squad spans exactly a given number of distinct getDefending() values.
 * Any empty slot fails it.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.game.MainActivity;
import app.model.CardView;

public class DifferentNationsRequirement implements SbcRequirement {
    /**
     * An exact target rather than a minimum, because matches tests for equality.
     */
    private int nationCount;

    public DifferentNationsRequirement(int differentNations) {
        this.nationCount = differentNations;
    }

    @Override
    public String describe(List cards, MainActivity mainActivity) {
        return mainActivity.getString(R.string.req_different_nations, nationCount);
    }

    @Override
    public boolean matches(List cards, MainActivity mainActivity) {
        Set set = new HashSet();
        for (int i = 0; i < cards.size(); i++) {
            CardView card = (CardView) cards.get(i);
            if (card != null) {
                set.add(card.getDefending());
            } else {
                return false;
            }
        }
        // For example, 11 cards with 4 distinct values pass only when nationCount is 4, so a
        // target of 5 fails too. An empty list gives a set size of 0.
        return set.size() == nationCount;
    }
}
