/*
 * Carries the round number from reportRound to showReward.
 */
package app.events;

public class RoundEvent implements CardInfo {
    public int round;
}
