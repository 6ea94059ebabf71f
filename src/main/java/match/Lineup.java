/*
 * Per-slot position, rating and player card of one side, plus one overall team strength.
 */
package match;

import app.model.CardView;

public interface Lineup {
    String getPosition(int r);

    int getRating(int r);

    CardView getPlayer(int r);

    int getTeamStrength();
}
