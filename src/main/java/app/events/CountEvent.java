/*
 * Carries the number given to ObjectiveEvents.reportCount; isCountAtLeastTen reads it.
 */
package app.events;

public class CountEvent implements CardInfo {
    public int count;
}
