/*
 * Carries the boolean passed to ObjectiveEvents.reportFlag on to showReward.
 */
package app.events;

public class FlagEvent implements CardInfo {
    public boolean flag;
}
