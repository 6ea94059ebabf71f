/*
 * Requirement that one attribute is at least a minimum, which must be 45 through 99. The field is
 * read through the shared getCompValueAttribute mapping.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;

import app.packs2.CardValues;

public class EvolutionMinAttributeRequirement implements EvolutionRequirement {

    private EvolutionBonusType evolutionBonusType;
    private int minRating;


    /**
     * Out-of-range minimums throw at construction, before any card is checked.
     */
    public EvolutionMinAttributeRequirement(int minRating,EvolutionBonusType evolutionBonusType) {
        if(minRating<45)
            throw new RuntimeException("minRating evo < 45");
        if(minRating>99)
            throw new RuntimeException("minRating evo > 99");
        this.minRating = minRating;
        this.evolutionBonusType=evolutionBonusType;
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // Inclusive: with min 70, a value of 70 passes. An OVERALL type would throw inside
        // getCompValueAttribute.
        return EvolutionMaxAttributeRequirement.getCompValueAttribute(cardValues,this.evolutionBonusType)>=minRating;
    }

    @Override
    public String getRequirementText(MainActivity mainActivity,boolean isGoalkeeper) {
        // getShortNameId(isGoalkeeper) makes the same outfield or goalkeeper label choice the
        // sibling classes write as a ternary.
        return mainActivity.getString(R.string.evo_req_min_attribute_rating,
                mainActivity.getString(this.evolutionBonusType.getShortNameId(isGoalkeeper)),
                minRating);
    }
}
