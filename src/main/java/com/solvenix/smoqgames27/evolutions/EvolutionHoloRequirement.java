/*
 * Requirement met only when the card's flagged field is set. Its text is one fixed string.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import app.game.MainActivity;

import app.packs2.CardValues;

public class EvolutionHoloRequirement implements EvolutionRequirement {

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        return cardValues.card.flagged;
    }

    @Override
    public String getRequirementText(MainActivity mainActivity,boolean isGoalkeeper) {
        return mainActivity.getString(R.string.evo_holo);
    }
}
