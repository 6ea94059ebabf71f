/*
 * Gate for an evolution that admits a card only when its level is at least a fixed rating, and
 * puts that rating into the localized requirement text.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;

import app.packs2.CardValues;

public class EvolutionMinCardRatingRequirement implements EvolutionRequirement {

    private int minRating;

    /**
     * Accepts ratings from 45 to 99 inclusive. Any value outside that range throws at
     * construction, so a bad rating in evolution data shows up at once instead of silently failing
     * cards.
     */
    public EvolutionMinCardRatingRequirement(int minRating) {
        if(minRating < 45) {
            throw new RuntimeException("minRating < 50");
        }
        if(minRating > 99) {
            throw new RuntimeException("minRating > 98");
        }
        this.minRating = minRating;
    }

    @Override
    public String getRequirementText(MainActivity activity, boolean shortRequirement) {
        return activity.getString(R.string.evo_min_rating, minRating);
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        return cardValues.getLevel() >= minRating;
    }
}
