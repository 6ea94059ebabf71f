/*
 * Stages a team can be in, from the group stage through two-legged knockout rounds to the final,
 * plus ELIMINATED and THIRD_PLACE.
 */
package com.solvenix.smoqgames27.ucl;

public enum ScoresManager$MatchStage {
    GROUP_STAGE,
    PLAYOFF_FIRST_LEG,
    PLAYOFF_SECOND_LEG,
    ONE_EIGHT_FIRST_LEG,
    ONE_EIGHT_SECOND_LEG,
    QUARTER_FINAL_FIRST_LEG,
    QUARTER_FINAL_SECOND_LEG,
    SEMI_FINAL_FIRST_LEG,
    SEMI_FINAL_SECOND_LEG,
    FINAL,
    ELIMINATED,
    THIRD_PLACE,
}
