/*
 * Requires a minimum team rating from 50 to 98. Both describe and matches place the list into a
 * new 4-4-2 Squad and read its average rating. describe shows that rating through
 * Squad.formatRating.
 */
package app.sbc;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;
import app.model.CardView;
import app.squad.Squad;

public class TeamRatingRequirement implements SbcRequirement {
    private int minRating;

    public TeamRatingRequirement(int rating) {
        // The bounds are inclusive: 50 and 98 are accepted, while 49 and 99 throw.
        if (rating < 50) {
            throw new RuntimeException("minRating < 50");
        } else if (rating > 98) {
            throw new RuntimeException("minRating > 98");
        } else {
            this.minRating = rating;
        }
    }

    // The rating is computed on a 4-4-2 squad filled in list order
    private static Squad buildTeam(List players, MainActivity mainActivity) {
        Squad squad = new Squad(mainActivity.getOpenPackComponent().getSb().getGroup("4-4-2"), false);

        for(int i = 0; i < players.size(); ++i) {
            CardView player =  (CardView) players.get(i);
            // Index i of the list becomes position i of the squad, and null slots are passed on as
            // well.
            squad.placePlayer(i, player);
        }

        return squad;
    }

    public String describe(List players, MainActivity mainActivity) {
        String desc = mainActivity.getString(R.string.req_min_team_rating, new Object[]{this.minRating});
        if (players != null) {
            Squad squad = buildTeam(players, mainActivity);
            desc = desc + " (" + Squad.formatRating(squad.getAverageRating()) + ")";
        }

        return desc;
    }

    public boolean matches(List players, MainActivity mainActivity) {
        Squad squad = buildTeam(players, mainActivity);
        // The average is divided by ten before the comparison: with minRating 80, an average of
        // 800 passes and 799 fails.
        boolean matches = squad.getAverageRating() / 10 >= this.minRating;
        return matches;
    }
}
