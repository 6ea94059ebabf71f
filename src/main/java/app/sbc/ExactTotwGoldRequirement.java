/*
 * Requires a squad to hold exactly a given number of TOTW_GOLD cards. describe gives only the rule
 * text, without a current count.
 */
package app.sbc;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class ExactTotwGoldRequirement implements SbcRequirement {
    private int totwCount;

    public ExactTotwGoldRequirement(int count) {
        this.totwCount = count;
    }

    public String describe(List players, MainActivity mainActivity) {
        String template = mainActivity.getString(R.string.req_exactly_totw, new Object[]{this.totwCount});
        return template;
    }

    public boolean matches(List players, MainActivity mainActivity) {
        int count = 0;

        for(int i = 0; i < players.size(); ++i) {
            CardView player = (CardView) players.get(i);
            if (player != null && player.getCardType() == CardType.TOTW_GOLD) {
                ++count;
            }
        }

        // This is equality, not a minimum: with totwCount 1, two TOTW_GOLD cards fail just as zero
        // do. Null slots are skipped.
        return count == this.totwCount;
    }
}
