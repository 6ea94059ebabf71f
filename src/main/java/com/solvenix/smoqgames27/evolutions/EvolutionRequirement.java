/*
 * Contract for an evolution entry condition: localized text describing it and a check against one
 * card.
 */
package com.solvenix.smoqgames27.evolutions;

import app.game.MainActivity;

import app.packs2.CardValues;

public interface EvolutionRequirement {
    String getRequirementText(MainActivity activity, boolean shortRequirement);
    boolean isFulfilled(CardValues cardValues);
}
