package match;

import com.solvenix.smoqgames27.simulation.engine.MatchEventType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A simulated match: its minutes with events and the final score. Home is the player's own side.
 */
public class MatchResult {
    public List<MatchEvent2> events = new ArrayList<>();
    public int homeScore;
    public int awayScore;
    public boolean friendly;
    /** Set for matches that need a live, interactive simulation, which this result cannot replay. */
    public boolean unsupported;

    /** A finished result always holds the whole match. */
    public boolean isFinished() {
        return true;
    }

    public boolean hasExtraTime() {
        for (MatchEvent2 event2 : events) {
            if (event2.minute > 90) {
                return true;
            }
        }
        return false;
    }

    /** The match runs past minute 90 (extra time), so play goes on after the second break. */
    public boolean canSubstitute() {
        return hasExtraTime();
    }

    public boolean isHomeWin() {
        return homeScore > awayScore;
    }

    public boolean isWin() {
        return isHomeWin();
    }

    /**
     * Base ids of one side's players who are off the pitch (sent off or injured): those of the
     * events before the given event, or, with no event, of the minutes up to the given one. The
     * pitch hides the slots of these players.
     */
    public List getAvailablePlayers(boolean home, MatchEvent matchEvent, Integer minute) {
        List<Integer> offPitch = new ArrayList<>();
        for (MatchEvent2 event2 : events) {
            if (matchEvent == null && minute != null && event2.minute > minute) {
                break;
            }
            for (MatchEvent event : event2.details) {
                if (event == matchEvent) {
                    return offPitch;
                }
                if (event.home != home || event.player == null) {
                    continue;
                }
                if (event.type == MatchEventType.RED_CARD || event.type == MatchEventType.INJURY || event.secondYellow) {
                    offPitch.add(event.player.getBaseId());
                }
            }
        }
        return offPitch;
    }

    /** Inventory id to injury duration, for the home side's injured players. */
    public Map<Integer, Integer> getInjuries() {
        Map<Integer, Integer> injuries = new HashMap<>();
        for (MatchEvent event : homeEvents(MatchEventType.INJURY)) {
            injuries.put(event.player.getSeason(), event.injuryDuration);
        }
        return injuries;
    }

    /** Inventory ids of the home side's booked players, one entry per yellow card. */
    public List<Integer> getYellowCards() {
        List<Integer> ids = new ArrayList<>();
        for (MatchEvent event : homeEvents(MatchEventType.YELLOW_CARD)) {
            ids.add(event.player.getSeason());
        }
        return ids;
    }

    /** Inventory ids of the home side's sent-off players (straight red or second yellow). */
    public List<Integer> getRedCards() {
        List<Integer> ids = new ArrayList<>();
        for (MatchEvent event : homeEvents(MatchEventType.RED_CARD)) {
            ids.add(event.player.getSeason());
        }
        for (MatchEvent event : homeEvents(MatchEventType.YELLOW_CARD)) {
            if (event.secondYellow) {
                ids.add(event.player.getSeason());
            }
        }
        return ids;
    }

    private List<MatchEvent> homeEvents(MatchEventType type) {
        List<MatchEvent> list = new ArrayList<>();
        for (MatchEvent2 event2 : events) {
            for (MatchEvent event : event2.details) {
                if (event.home && event.type == type && event.player != null) {
                    list.add(event);
                }
            }
        }
        return list;
    }
}
