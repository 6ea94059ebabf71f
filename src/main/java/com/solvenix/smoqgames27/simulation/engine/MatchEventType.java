/*
 * Pairs each match event kind with a drawable id and a string id, read back through two getters.
 */
package com.solvenix.smoqgames27.simulation.engine;

import com.smoqgames.smoq27.R;

public enum MatchEventType {
    GOAL(R.drawable.ball_scored, R.string.goal), FAILED_GOAL(R.drawable.tick, R.string.goal_situation), YELLOW_CARD(R.drawable.yellow_card, R.string.yellow_card),
    /**
     * HALFTIME stores -1 in place of a drawable id, so code reading getResId has to allow for it.
     */
    RED_CARD(R.drawable.red_card, R.string.red_card), INJURY(R.drawable.injury, R.string.injury), HALFTIME(-1, R.string.halftime), INTERACTIVE_SITUATION(R.drawable.help_icon,
            R.string.situation), SUBSTITUTION(R.drawable.substitution_icon, R.string.substitution);

    private int resId;
    private int textResId;

    MatchEventType(int resId, int textResId) {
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
