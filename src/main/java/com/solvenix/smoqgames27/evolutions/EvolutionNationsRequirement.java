/*
 * Requirement that passes when a card's formNumber equals any id in a list of nation ids. Its text
 * joins the short names of those nations with slashes.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.model.IndexedList;
import app.model.League;

import app.game.MainActivity;

import app.packs2.CardValues;

import app.util.UiHelper;

public class EvolutionNationsRequirement implements EvolutionRequirement {

    private final List<Integer> nations;

    public EvolutionNationsRequirement(List<Integer> nations) {
        this.nations = nations;
    }

    @Override
    public String getRequirementText(MainActivity activity, boolean shortRequirement) {
        // Nation records come from the open-pack component's index and are cast to League to read
        // their shortName. An id with no record adds no name.
        IndexedList leagues = activity.getOpenPackComponent().getNations();
        UiHelper uiHelper = new UiHelper(activity);
        String nationString = "";
        for(int i=0; i<nations.size(); i++) {
            if(i != 0) {
                nationString = nationString+"/";
            }
            if(leagues.getById(nations.get(i))!= null) {
                nationString = nationString + uiHelper.getStringOrThrow(((League) leagues.getById(nations.get(i))).shortName);
            }
        }
        return activity.getString(R.string.evo_nation, nationString);
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // Returns on the first matching id. An empty list never matches, so the requirement then
        // fails for every card.
        for(Integer nationsId : nations) {
            if(cardValues.card.formNumber == nationsId) {
                return true;
            }
        }
        return false;
    }
}
