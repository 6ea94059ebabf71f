/*
 * Requirement that one attribute lies within an inclusive range. The bounds are validated at
 * construction, and the field is read through
 * EvolutionMaxAttributeRequirement.getCompValueAttribute.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;

import app.packs2.CardValues;

public class EvolutionMaxMinAttributeRequirement implements EvolutionRequirement {

    private int maxRating;
    private int minRating;
    private EvolutionBonusType evolutionBonusType;


    /**
     * Requires min <= max, min >= 45 and max <= 99, which together keep both bounds in 45 to 99.
     * For example, (50, 40) throws.
     */
    public EvolutionMaxMinAttributeRequirement(int minRating,int maxRating, EvolutionBonusType evolutionBonusType) {
        if(minRating>maxRating)
            throw new RuntimeException("EvolutionMaxMinCardRatingRequirement wrong");
        if(minRating<45)
            throw new RuntimeException("EvolutionMaxMinCardRatingRequirement wrong");
        if(maxRating>99)
            throw new RuntimeException("EvolutionMaxMinCardRatingRequirement wrong");
        this.maxRating = maxRating;
        this.minRating=minRating;
        this.evolutionBonusType=evolutionBonusType;
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // Both ends are inclusive: a range of 60 to 70 accepts 60 and 70 and rejects 59 and 71.
        return EvolutionMaxAttributeRequirement.getCompValueAttribute(cardValues,this.evolutionBonusType)<=maxRating
                && EvolutionMaxAttributeRequirement.getCompValueAttribute(cardValues,this.evolutionBonusType)>=minRating;
    }

    @Override
    public String getRequirementText(MainActivity mainActivity,boolean isGoalkeeper) {
        // Format arguments go in as label, max, then min, so the string resource must expect that
        // order.
        return mainActivity.getString(R.string.evo_req_min_max_attribute_rating,
                mainActivity.getString(isGoalkeeper?this.evolutionBonusType.getShortNameIdGk():this.evolutionBonusType.getShortNameId()),
                maxRating,minRating);
    }
}
