/*
 * Turns a card rating into a chemistry score using a rating-to-value map supplied at construction,
 * scaled by a percentage chosen from the card type.
 */
package app.model;

import com.solvenix.smoqgames27.gamemodel.CardType;

import java.util.Map;

public class ChemistryCalculator {
    private final Map ratings;

    public ChemistryCalculator(Map cardChemistry) {
        this.ratings = cardChemistry;
    }

    /**
     * Legend chemistry takes precedence: 130 for it, otherwise 120 for club heroes, otherwise 100.
     */
    public static int getChemistryMultiplier(CardType type) {
        if(type.isLegendChemistry()) {
            return (130);
        } else if(type.clubHeroesChemistry()) {
            return (120);
        }
        return (100);
    }

    public int computeChemistryScore(CardType cardType, int rating) {
        // Looks up the rating, adds 123456, then scales with integer division, so a looked-up 40
        // with multiplier 120 gives 148195. A rating missing from the map throws when unboxed.
        return (((Integer) this.ratings.get(rating)) + 123456) * getChemistryMultiplier(cardType) / 100;
    }

    public int getCardChemistryScore(PlayerCard card) {
        return computeChemistryScore(card.cardType, card.rating);
    }
}
