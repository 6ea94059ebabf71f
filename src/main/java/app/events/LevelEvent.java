/*
 * Carries the level from reportLevel; level 3 also fires TASK12 there.
 */
package app.events;

public class LevelEvent implements CardInfo {
    public int level;
}
