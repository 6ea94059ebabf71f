package app.team;

import app.game.AppManager;
import app.model.CardView;
import app.squad.Squad;
import match.Lineup;

/**
 * A squad as the match simulator reads it: the eleven starter slots with their formation
 * positions and ratings, and the team strength (average rating in tenths, so 82.3 is 823).
 */
public class MatchTeam implements Lineup {
    private final AppManager appManager;
    private final Squad squad;

    public MatchTeam(AppManager appManager, Squad squad) {
        this.appManager = appManager;
        this.squad = squad;
    }

    @Override
    public String getPosition(int r) {
        return squad.getSlotPosition(r);
    }

    @Override
    public int getRating(int r) {
        return squad.getSlotRating(r);
    }

    @Override
    public CardView getPlayer(int r) {
        return squad.getPlayer(r);
    }

    @Override
    public int getTeamStrength() {
        return squad.getAverageRating();
    }
}
