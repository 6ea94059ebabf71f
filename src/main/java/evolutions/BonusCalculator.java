/*
 * Declares one hook that turns a card, points and level into points.
 */
package evolutions;

import app.events.CardInfo;

public interface BonusCalculator {
    int computePoints(CardInfo card, int points, int level);
}
