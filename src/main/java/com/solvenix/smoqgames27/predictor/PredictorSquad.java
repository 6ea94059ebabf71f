/*
 * Public-field model of one predictor squad, with helpers that derive its type and league id from
 * prefixes of its name.
 */
package com.solvenix.smoqgames27.predictor;

import java.util.List;

public class PredictorSquad {
    public long id;
    public String name;
    public boolean opened;
    public long endTime;
    public Integer score;
    public List<Integer> cardIds;
    public String formation;
    public List<Integer> myCardIds;
    public Long date;

    /**
     * Reports whether cardIds is set; the score field itself is not checked.
     */
    public boolean hasScore() {
        return this.cardIds != null;
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean squadAdded() {
        return myCardIds != null;
    }

    /**
     * name must be non-null; prefixes are checked in order, falling back to OTHER.
     */
    public PredictorSquadType getPredictorSquadType() {
        if (name.startsWith("TOTY")) {
            return PredictorSquadType.TOTY;
        } else if (name.startsWith("TOTW")) {
            return PredictorSquadType.TOTW;
        } else if (name.startsWith("TOTS")) {
            return PredictorSquadType.TOTS;
        }
        return PredictorSquadType.OTHER;
    }

    /**
     * Maps four TOTS name prefixes to fixed league ids and returns null for any other name,
     * including other TOTS squads.
     */
    public Integer getLeagueId() {
        if (name.startsWith("TOTS LaLiga")) {
            return 2;
        } else if (name.startsWith("TOTS Serie A")) {
            return 3;
        } else if (name.startsWith("TOTS Ligue 1")) {
            return 5;
        } else if (name.startsWith("TOTS Premier League")) {
            return 1;
        }

        return null;
    }

}
