package match;

import com.solvenix.smoqgames27.simulation.engine.MatchEventType;
import com.solvenix.smoqgames27.simulation.engine.MatchGoalType;

import app.model.CardView;

/**
 * One event of a simulated match (goal, missed chance, card, injury, break). MatchEvent2 groups
 * the events of one minute; ScheduledEvent pairs one with its minute and side.
 */
public class MatchEvent {
    public MatchEventType type;
    /** True when the event belongs to the home side, the player's own team. */
    public boolean home;
    public MatchGoalType goalType;
    public CardView player;
    public int injuryDuration;
    /** A YELLOW_CARD that is the player's second one in the match, so it sends him off. */
    public boolean secondYellow;

    public MatchEvent(MatchEventType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return type + (home ? " home" : " away");
    }
}
