/*
 * Passes only when every slot is filled and no card reports isLegend(). The text is fixed.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class NoProIconRequirement implements SbcRequirement {
    @Override
    public String describe(List players, MainActivity mainActivity) {
        return mainActivity.getString(R.string.req_exactly_no_icon_pro);
    }

    @Override
    public boolean matches(List players, MainActivity mainActivity) {
        for (int i = 0; i < players.size(); i++) {
            CardView child = (CardView)players.get(i);
            // An empty slot fails the check at once, so a partly built squad never passes. An
            // empty list passes.
            if (child == null) {
                return false;
            }
            if (child.isLegend()) {
                return false;
            }
        }

        return true;
    }
}
