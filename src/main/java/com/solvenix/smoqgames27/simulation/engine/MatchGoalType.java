/*
 * Pairs each way a goal can come about with a drawable id and a string id; unlike MatchEventType,
 * every constant here carries an R.drawable id.
 */
package com.solvenix.smoqgames27.simulation.engine;

import com.smoqgames.smoq27.R;

public enum MatchGoalType {
    ACTION(R.drawable.goal_icon_situation, R.string.situation), PENALTY(R.drawable.goal_icon_penalty, R.string.penalty), CORNER(R.drawable.goal_icon_corner, R.string.corner_kick),
    FREEKICK(R.drawable.goal_icon_freekick, R.string.freekick), OWN_GOAL(R.drawable.ball_own_goal, R.string.own_goal);

    private int resId;
    private int textResId;

    MatchGoalType(int resId, int textResId) {
        this.resId = resId;
        this.textResId = textResId;
    }

    public int getResId() {
        return resId;
    }

    public int getTextResId() {
        return textResId;
    }
}
