/*
 * ProgressCounter that returns the event's result.homeScore when its type matches, or for any type
 * when matchType is null, and 0 for a null or non-matching event.
 */
package objectives;

import com.solvenix.smoqgames27.renraNex.RenraNexTaskRegistry;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import app.events.MatchEvent;
import app.game.MainActivity;

/**
 * Counts the goals the team scored in the match instead of a flat 1.
 */
public class MatchRewardFilter implements RenraNexTaskRegistry.ProgressCounter {

    MatchType matchType;

    public MatchRewardFilter(MatchType matchType) {
        this.matchType = matchType;
    }

    @Override
    public int countProgress(MainActivity activity, MatchEvent matchEvent) {
        // The score counts whether or not the match was won.
        return (matchEvent != null && (matchType == null || matchEvent.matchType == matchType) ? matchEvent.result.homeScore : 0);
    }
}
