/*
 * ProgressCounter that counts 1 for any non-null event whose type equals matchType, or for every
 * non-null event when matchType is null, ignoring the match result.
 */
package objectives;

import com.solvenix.smoqgames27.renraNex.RenraNexTaskRegistry;
import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import app.events.MatchEvent;
import app.game.MainActivity;

public class MatchTypeFilter implements RenraNexTaskRegistry.ProgressCounter {

    private MatchType matchType;

    public MatchTypeFilter(MatchType matchType) {
        this.matchType = matchType;
    }

    @Override
    public int countProgress(MainActivity activity, MatchEvent matchEvent) {
        return (matchEvent != null && (matchType == null || matchEvent.matchType == matchType) ? 1 : 0);
    }
}
