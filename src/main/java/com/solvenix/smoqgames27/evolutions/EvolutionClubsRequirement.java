/*
 * Requirement met when the card's leagueId equals any listed id. The display text looks each id up
 * in the clubs index from the open-pack component and joins the names with "/".
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.model.RareCardIndex;

import app.game.MainActivity;

import app.packs2.CardValues;

public class EvolutionClubsRequirement implements EvolutionRequirement {

    private final List<Integer> clubs;

    public EvolutionClubsRequirement(List<Integer> clubs) {
        this.clubs = clubs;
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // Unboxing compares an Integer with the int field by value, so == is a numeric match. An
        // empty list never matches.
        for(Integer leagueId: clubs) {
            if(cardValues.card.leagueId==leagueId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getRequirementText(MainActivity mainActivity,boolean isGoalkeeper) {
        RareCardIndex rareCardIndex= mainActivity.getOpenPackComponent().getClubsData();
        String clubsNames="";
        for(int i=0;i<clubs.size();i++) {
            if(i!=0) {
                clubsNames = clubsNames + "/";
            }
            // An id missing from the index adds no name, but its separator is still written. For
            // example, ids [1, 2] with 2 missing give "Name1/".
            if(rareCardIndex.getById(clubs.get(i))!=null) {
                clubsNames=clubsNames+rareCardIndex.getById(clubs.get(i)).name;
            }
        }
        return mainActivity.getString(R.string.evo_club,clubsNames);
    }
}
