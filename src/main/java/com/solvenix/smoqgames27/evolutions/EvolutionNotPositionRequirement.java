/*
 * Negative position filter for evolutions: a card qualifies only if neither its main position nor
 * any of its traits equals one of the listed positions. The text lists the excluded position
 * names, separated by slashes.
 */
package com.solvenix.smoqgames27.evolutions;

import com.smoqgames.smoq27.R;

import java.util.List;

import app.game.MainActivity;

import app.packs2.CardValues;

import app.squad.Squad;

import app.util.UiHelper;

public class EvolutionNotPositionRequirement implements EvolutionRequirement {

    public final List<String> positions;

    /**
     * Every entry must appear in Squad.POSITIONS or construction throws. The list reference given
     * here is stored as is.
     */
    public EvolutionNotPositionRequirement(List<String> position) {
        for(String pos :position) {
            if(!Squad.POSITIONS.contains(pos)) {
                throw new RuntimeException("EvolutionNotPositionRequirement wrong position!");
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
        return activity.getString(R.string.evo_pos_not, positionString);
    }

    @Override
    public boolean isFulfilled(CardValues cardValues) {
        // Returns false on the first hit, and an empty list lets every card pass. Example:
        // excluding [ST] rejects a card whose traits contain ST, even when its main position is
        // different.
        for(String position : positions) {
            if(cardValues.card.position.equals(position) || cardValues.card.traits.contains(position)) {
                return false;
            }
        }

        return true;
    }
}
