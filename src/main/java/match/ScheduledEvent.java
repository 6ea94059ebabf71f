/*
 * Pairs a match event with its minute and whether the home side owns it; all three fields are set
 * once in the constructor.
 */
package match;

public class ScheduledEvent {
    private boolean home;
    private MatchEvent event;
    private int minute;

    public ScheduledEvent(MatchEvent event, int minute, boolean home) {
        this.event = event;
        this.minute = minute;
        this.home = home;
    }

    public MatchEvent getEvent() {
        return event;
    }

    public int getMinute() {
        return minute;
    }

    public boolean isHome() {
        return home;
    }
}
