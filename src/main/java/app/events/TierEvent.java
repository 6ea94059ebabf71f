/*
 * Carries the tier from reportTier; isTierThree scores it, and tier 3 also fires TASK15.
 */
package app.events;

public class TierEvent implements CardInfo {
    public int tier;
}
