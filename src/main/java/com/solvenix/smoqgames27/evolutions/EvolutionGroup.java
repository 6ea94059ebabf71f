/*
 * Defines one evolution: its id, name, eligibility requirements, training-camp and goalkeeper
 * flags, and ordered levels. isInventoryCardOk decides whether a card may enter.
 * getTop3EligibleCards applies that test to a list. evolutionProgress is transient, so serializers
 * that honor the modifier skip it.
 */
package com.solvenix.smoqgames27.evolutions;

import java.util.ArrayList;
import java.util.List;

import app.model.PlayerCard;

import app.packs2.CardValues;

public class EvolutionGroup {

    public int id;
    public String name;
    public List<EvolutionRequirement> requirements;
    public boolean trainingCamp = false;
    public boolean goalkeeperEvo = false;
    public List<EvolutionLevel> evolutionLevels;
    public transient EvolutionProgress evolutionProgress;

    /**
     * Keeps input order and stops once three cards pass. Each card is wrapped in a fresh
     * CardValues with only card set, so the special flag keeps its default.
     */
    public List<PlayerCard> getTop3EligibleCards(List<PlayerCard> playerCards) {
        List<PlayerCard> result=new ArrayList<>();
        for(PlayerCard playerCard: playerCards) {
            CardValues cardValues=new CardValues();
            cardValues.card=playerCard;
            if(isInventoryCardOk(cardValues)) {
                result.add(playerCard);
            }
            if(result.size()>=3) {
                break;
            }
        }
        return result;
    }

    public boolean isInventoryCardOk(CardValues cardValues) {
        // Dynamic card types and special values are rejected before any other check.
        if(cardValues.card.cardType.isDynamic()||cardValues.special) {
            return false;
        }
        // The card's position must match the group: goalkeepers only in goalkeeper evolutions,
        // outfield players only in the others.
        if ((cardValues.card.isGoalkeeper() && !goalkeeperEvo)
                || (!cardValues.card.isGoalkeeper() && goalkeeperEvo)) {
            return false;
        }
        // An empty list admits any card that passed the checks above. requirements must not be
        // null.
        if (requirements.isEmpty()) {
            return true;
        }
        // Requirements combine with AND; the first one that fails rejects the card.
        for (EvolutionRequirement evolutionRequirement : requirements) {
            if (!evolutionRequirement.isFulfilled(cardValues)) {
                return false;
            }
        }
        return true;
    }
}
