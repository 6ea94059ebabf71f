/*
 * Requirement that one chosen attribute is at most a maximum, validated to 45 through 99 at
 * construction. Its static getCompValueAttribute maps a bonus type to the CardValues field it
 * reads. The min and min-max attribute requirements reuse that mapping.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;

import app.packs2.CardValues;

public class EvolutionMaxAttributeRequirement implements EvolutionRequirement {

    private EvolutionBonusType evolutionBonusType;
    private int maxRating;


    public EvolutionMaxAttributeRequirement(int maxRating,EvolutionBonusType evolutionBonusType) {
        // Out-of-range limits throw at construction, so a bad rule fails when it is built, not
        // when cards are checked.
        if(maxRating<45)
            throw new RuntimeException("maxRating evo < 45");
        if(maxRating>99)
            throw new RuntimeException("maxRating evo > 99");
        this.maxRating = maxRating;
        this.evolutionBonusType=evolutionBonusType;
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // Inclusive: with max 80, an attack of 80 passes and 81 fails.
        return getCompValueAttribute(cardValues,this.evolutionBonusType)<=maxRating;
    }

    /**
     * Handles only the six attribute types. OVERALL or any other value reaches the
     * RuntimeException, so callers must not build attribute requirements on OVERALL.
     */
    public static int getCompValueAttribute(CardValues cardValues,EvolutionBonusType evolutionBonusType) {
        switch (evolutionBonusType) {
            case PAC_DIV:
                return cardValues.getAttack();
            case SHO_HAN:
                return cardValues.getReward();
            case PAS_KIC:
                return cardValues.getDefense();
            case DRI_REF:
                return cardValues.getCost();
            case DEF_SPE:
                return cardValues.getRank();
            case PHY_POS:
                return cardValues.getSpeed();
        }
        throw new RuntimeException("Unknown sort: "+evolutionBonusType);
    }

    @Override
    public String getRequirementText(MainActivity mainActivity,boolean isGoalkeeper) {
        // The attribute label switches to its goalkeeper short name when isGoalkeeper is set.
        return mainActivity.getString(R.string.evo_req_max_attribute_rating,
                mainActivity.getString(isGoalkeeper?this.evolutionBonusType.getShortNameIdGk():this.evolutionBonusType.getShortNameId()),
                maxRating);
    }

    public EvolutionBonusType getEvolutionBonusType() {
        return evolutionBonusType;
    }
}
