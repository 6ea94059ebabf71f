/*
 * Requires at least minTotw cards whose card type reports isTotw(). countTotw supplies both the
 * suffix in describe and the test in matches.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;

public class MinTotwRequirement implements SbcRequirement{
    private int minTotw;

    public MinTotwRequirement(int minTotw) {
        this.minTotw = minTotw;
    }

    private int countTotw(List players) {
        int count = 0;

        for(int i = 0; i < players.size(); ++i) {
            CardView player = (CardView) players.get(i);
            // Uses the type's isTotw() rather than one fixed type, and skips null slots.
            if (player != null && player.getCardType().isTotw()) {
                ++count;
            }
        }

        return count;
    }

    public String describe(List players, MainActivity mainActivity) {
        String desc = mainActivity.getString(R.string.req_min_totw, new Object[]{this.minTotw});
        // Without a list, only the rule text is returned.
        if (players != null) {
            desc = desc + " (" + this.countTotw(players) + ")";
        }

        return desc;
    }

    public boolean matches(List players, MainActivity mainActivity) {
        int count = this.countTotw(players);
        return count >= this.minTotw;
    }
}
