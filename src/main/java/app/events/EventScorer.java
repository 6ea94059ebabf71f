/*
 * Adapts a MatchRule into an ObjectiveScorer: a match event is unpacked into the rule's three
 * arguments and the rule's answer is returned, while any other event scores 0.
 */
package app.events;

public class EventScorer implements ObjectiveScorer {

    private MatchRule rule;

    public EventScorer(MatchRule rule) {
        this.rule = rule;
    }

    @Override
    public int score(CardInfo cardInfo) {
        if (cardInfo instanceof MatchEvent) {
            MatchEvent event = ((MatchEvent) cardInfo);

            return rule.matches(event.team, event.matchType, event.result);
        }
        return 0;
    }
}
