/*
 * Gives a match's homeScore when its type is in the configured list, so objectives can add up
 * goals; with [FRIENDLY], a friendly 3-1 gives 3 and a tournament match gives 0.
 */
package app.events;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import java.util.List;

public class TeamScorer implements ObjectiveScorer {

    private List<MatchType> matchTypes;

    public TeamScorer(List<MatchType> matchTypes) {
        this.matchTypes = matchTypes;
    }

    @Override
    public int score(CardInfo cardInfo) {
        if (cardInfo instanceof MatchEvent) {
            MatchEvent event = ((MatchEvent) cardInfo);
            if (matchTypes.contains(event.matchType)) {
                return ((MatchEvent) cardInfo).result.homeScore;
            }
        }
        return 0;
    }
}
