/*
 * One rule a challenge's cards must meet: a display text, a check over the cards, and an optional
 * card filter change that by default does nothing.
 */
package app.sbc;

import java.util.List;

import app.cards2.CardFilter;
import app.game.MainActivity;

public interface SbcRequirement {
    public String describe(List cards, MainActivity activity);
    public boolean matches(List cards, MainActivity activity);
    public default void applyFilter(CardFilter filter, MainActivity activity) {
    }
}
