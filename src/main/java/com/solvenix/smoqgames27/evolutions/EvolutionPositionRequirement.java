/*
 * Positive position filter for evolutions: a card qualifies if its main position or one of its
 * traits equals any listed position. The text joins the localized position names with slashes.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;

import app.packs2.CardValues;

import app.squad.Squad;

import app.util.UiHelper;

public class EvolutionPositionRequirement implements EvolutionRequirement {

    public final List<String> positions;

    /**
     * Each entry is checked against Squad.POSITIONS, and the first bad value is included in the
     * exception message.
     */
    public EvolutionPositionRequirement(List<String> position) {
        for(String pos :position) {
            if(!Squad.POSITIONS.contains(pos)) {
                throw new RuntimeException("EvolutionPositionRequirement wrong position! +"+ pos);
            }
        }

        this.positions = position;
    }

    @Override
    public String getRequirementText(MainActivity activity, boolean shortRequirement) {
        UiHelper uiHelper = new UiHelper(activity);
        String positionString = "";
        for(int i=0; i<positions.size(); i++) {
            if(i != 0) {
                positionString = positionString+"/";
            }
            String position = positions.get(i);
            positionString = positionString + uiHelper.getPositionName(position);
        }
        return activity.getString(R.string.evo_pos, positionString);
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // Stops at the first match, and an empty list rejects every card. Example: [LB, RB]
        // accepts a CB whose traits contain RB.
        for(String position : positions) {
            if(cardValues.card.position.equals(position) || cardValues.card.traits.contains(position)) {
                return true;
            }
        }

        return false;
    }
}
