/*
 * A MatchRule that gives 1 for a finished match of the configured type in which all eleven slots
 * pass ObjectiveChecks.allPlayersOfNation for the stored id, and 0 otherwise.
 */
package app.events;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import app.squad.Squad;
import match.MatchResult;

public class ClubRule implements MatchRule {
    private MatchType matchType;
    private int count;

    /**
     * The second argument is stored as count and is the id every starting player is checked
     * against.
     */
    public ClubRule(MatchType matchType, int team) {
        this.matchType = matchType;
        this.count = team;
    }

    @Override
    public int matches(Squad team, MatchType matchType, MatchResult result) {
        // The type must match before result is touched, so result may be null for other types but
        // not this one.
        if (this.matchType == matchType) {
            if (result.isFinished()) {
                return ObjectiveChecks.allPlayersOfNation(team, count) ? 1 : 0;
            }
        }
        return 0;
    }
}
