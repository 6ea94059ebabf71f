/*
 * Turns any reported CardInfo into points, where 0 means it does not count.
 */
package app.events;

public interface ObjectiveScorer {
    int score(CardInfo cardInfo);
}
