/*
 * Describes one evolution bonus: a points increase for one attribute type, optionally capped by a
 * limit. addPoints applies it to a current value, and getDescription renders it as short text with
 * the outfield or goalkeeper label.
 */
package com.solvenix.smoqgames27.evolutions;

import android.app.Activity;

import app.util.UiHelper;

public class EvolutionBonus {

    public int points;
    public EvolutionBonusType evolutionBonusType;
    /**
     * Null means no cap; both addPoints and getDescription check it before use.
     */
    public Integer limit;

    public EvolutionBonus(int points, EvolutionBonusType evolutionBonusType) {
        this(points,evolutionBonusType,null);
    }

    public EvolutionBonus(int points, EvolutionBonusType evolutionBonusType,  Integer limit) {
        this.points = points;
        this.evolutionBonusType = evolutionBonusType;
        this.limit=limit;
    }

    // Values already above the limit stay unchanged; otherwise the result is capped at the limit.
    public int addPoints(int currentPoints) {
        // Example with limit 80 and points 5: current 82 returns 82 unchanged, current 77 gives 82
        // and is capped to 80, current 70 gives 75.
        if(limit!=null && limit<currentPoints) {
            return currentPoints;
        }
        currentPoints+=points;
        if(limit!=null && limit<currentPoints) {
            return limit;
        }
        return currentPoints;
    }

    public String getDescription(Activity activity,boolean isGoalkeeper) {
        UiHelper uiHelper=new UiHelper(activity);
        if(this.evolutionBonusType==null)
            throw new RuntimeException("evolutionBonusType==null");
        String limitText="";
        if(this.limit!=null) {
            // With points 3 and limit 85 the text becomes "+3| 85  " followed by the label, with
            // two spaces. Without a limit it is "+3 " followed by the label.
            limitText="| "+this.limit+" ";
        }
        return "+"+points+limitText+" "
                +activity.getString(isGoalkeeper?this.evolutionBonusType.getShortNameIdGk():this.evolutionBonusType.getShortNameId());
    }
}
