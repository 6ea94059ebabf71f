/*
 * Rejects a squad that holds any card whose isAncient() is true, skipping empty slots. applyFilter
 * limits a CardFilter to women only.
 */
package app.sbc;

import com.solvenix.smoqgames27.cards.GenderOption;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.cards2.CardFilter;
import app.game.MainActivity;
import app.model.CardView;

public class WomenOnlyRequirement implements SbcRequirement {
    public WomenOnlyRequirement() {
    }

    public String describe(List players, MainActivity mainActivity) {
        return mainActivity.getString(R.string.req_exactly_women);
    }

    public boolean matches(List players, MainActivity mainActivity) {
        for(int i = 0; i < players.size(); ++i) {
            CardView child = (CardView)players.get(i);
            // Unlike in NoProIconRequirement, null slots do not fail here, so a partial squad can
            // pass. An empty list passes too.
            if (child != null && child.isAncient()) {
                return false;
            }
        }

        return true;
    }

    public void applyFilter(CardFilter filter, MainActivity mainActivity) {
        filter.setGender(GenderOption.ONLY_WOMEN);
    }
}
