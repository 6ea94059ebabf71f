/*
 * Requirement met when the card's type is absent from the given list. Its text names only the
 * first listed type.
 */
package com.solvenix.smoqgames27.evolutions;

import com.solvenix.smoqgames27.gamemodel.CardType;
import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;

import app.packs2.CardValues;

public class EvolutionCardTypeNotRequirement implements EvolutionRequirement {

    private final List<CardType> cardTypes;

    public EvolutionCardTypeNotRequirement(List<CardType>  cardType) {
        this.cardTypes = cardType;
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // An empty list accepts every card type.
        return !cardTypes.contains(cardValues.getCardType());
    }

    @Override
    public String getRequirementText(MainActivity mainActivity,boolean isGoalkeeper) {
        // The list must be non-empty, or get(0) throws IndexOutOfBoundsException.
        return mainActivity.getString(R.string.evo_not_card_type, cardTypes.get(0).getName());
    }
}
