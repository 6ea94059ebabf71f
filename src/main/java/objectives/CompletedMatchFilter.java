/*
 * ProgressCounter whose null matchType accepts every match type; a null event counts 0.
 */
package objectives;

import com.solvenix.smoqgames27.renraNex.RenraNexTaskRegistry;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import app.events.MatchEvent;
import app.game.MainActivity;

/**
 * Counts 1 only for won matches of the configured type.
 */
public class CompletedMatchFilter implements RenraNexTaskRegistry.ProgressCounter {

    private MatchType matchType;

    public CompletedMatchFilter(MatchType matchType) {
        this.matchType = matchType;
    }

    @Override
    public int countProgress(MainActivity activity, MatchEvent matchEvent) {
        // The && chain stops early, so result.isWin() is called only on a non-null event whose
        // type passed the check.
        return (matchEvent != null && (matchType == null || matchEvent.matchType == matchType) && matchEvent.result.isWin() ? 1 : 0);
    }
}
