/*
 * Requirement that the card level lies within an inclusive range. The constructor checks the
 * bounds.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;

import app.packs2.CardValues;

public class EvolutionMaxMinCardRatingRequirement implements EvolutionRequirement {

    private int maxRating;
    private int minRating;


    /**
     * Rejects min > max, min < 45 and max > 99. Together these also keep min <= 99 and max >= 45.
     * For example, (40, 60) throws because 40 < 45.
     */
    public EvolutionMaxMinCardRatingRequirement(int minRating,int maxRating) {
        if(minRating>maxRating)
            throw new RuntimeException("EvolutionMaxMinCardRatingRequirement wrong");
        if(minRating<45)
            throw new RuntimeException("EvolutionMaxMinCardRatingRequirement wrong");
        if(maxRating>99)
            throw new RuntimeException("EvolutionMaxMinCardRatingRequirement wrong");
        this.maxRating = maxRating;
        this.minRating=minRating;
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // Inclusive: with range 65 to 74, levels 65 and 74 pass, 64 and 75 fail.
        return cardValues.getLevel()<=maxRating && cardValues.getLevel()>=minRating;
    }

    @Override
    public String getRequirementText(MainActivity mainActivity,boolean isGoalkeeper) {
        // Arguments go in as max, then min, so the evo_min_max_rating template must expect that
        // order.
        return mainActivity.getString(R.string.evo_min_max_rating,maxRating,minRating);
    }
}
