/*
 * Wraps any value passed to reportObject for SeasonObjectivesManager.showReward.
 */
package app.events;

public class ObjectEvent implements CardInfo {
    public Object value;
}
