/*
 * Requirement that the card level is at most a maximum, which must be 45 through 99 or the
 * constructor throws.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;

import app.packs2.CardValues;

public class EvolutionMaxCardRatingRequirement implements EvolutionRequirement {

    private int maxRating;

    public EvolutionMaxCardRatingRequirement(int maxRating) {
        if(maxRating<45)
            throw new RuntimeException("MaxCardRating < 45");
        if(maxRating>99)
            throw new RuntimeException("MaxCardRating > 99");
        this.maxRating = maxRating;
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // Inclusive: with max 75, level 75 passes and 76 fails.
        return cardValues.getLevel()<=maxRating;
    }

    @Override
    public String getRequirementText(MainActivity mainActivity,boolean isGoalkeeper) {
        return mainActivity.getString(R.string.evo_max_rating,maxRating);
    }
}
