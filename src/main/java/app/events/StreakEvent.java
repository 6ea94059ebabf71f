/*
 * Carries the streak from reportStreak; isStreakFour scores exactly 4.
 */
package app.events;

public class StreakEvent implements CardInfo {
    public int streak;
}
