/*
 * Requirement met when the card's season equals any listed id. The display text looks each id up
 * in the leagues index from the open-pack component and joins the names with "/".
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.model.NationIndex;

import app.game.MainActivity;

import app.packs2.CardValues;

public class EvolutionLeagueRequirement implements EvolutionRequirement {

    private final List<Integer> leagues;

    public EvolutionLeagueRequirement(List<Integer>  leagues) {
        this.leagues = leagues;
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // Unboxing makes == a numeric comparison against card.season. An empty list never matches.
        for(Integer leagueId: leagues) {
            if(cardValues.card.season==leagueId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getRequirementText(MainActivity mainActivity,boolean isGoalkeeper) {
        NationIndex nationIndex= mainActivity.getOpenPackComponent().getLeaguesData();
        String leagueNames="";
        for(int i=0;i<leagues.size();i++) {
            if(i!=0) {
                leagueNames = leagueNames + "/";
            }
            // An id missing from the index adds no name, yet its separator remains. For example,
            // ids [3, 4] with 3 missing give "/Name4".
            if(nationIndex.getById(leagues.get(i))!=null) {
                leagueNames=leagueNames+ nationIndex.getById(leagues.get(i)).name;
            }
        }
        return mainActivity.getString(R.string.evo_league,leagueNames);
    }
}
