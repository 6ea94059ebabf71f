/*
 * Gives 1 for each reported match whose type is in the configured list and 0 for anything else;
 * with [FRIENDLY], a friendly 3-1 win gives 1 however many goals were scored.
 */
package app.events;

import com.solvenix.smoqgames27.seasonsobjectives.events.MatchType;

import java.util.List;

public class TeamPresenceScorer implements ObjectiveScorer {

    private List<MatchType> matchTypes;

    public TeamPresenceScorer(List<MatchType> matchTypes) {
        this.matchTypes = matchTypes;
    }

    @Override
    public int score(CardInfo cardInfo) {
        if (cardInfo instanceof MatchEvent) {
            MatchEvent event = ((MatchEvent) cardInfo);
            // contains compares with equals, so repeating a type in the list changes nothing.
            if (matchTypes.contains(event.matchType)) {
                return 1;
            }
        }
        return 0;
    }
}
