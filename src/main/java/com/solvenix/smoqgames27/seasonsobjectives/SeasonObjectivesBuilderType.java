/*
 * Nine constants naming kinds of season objective, such as friendly wins or goals by player
 * position.
 */
package com.solvenix.smoqgames27.seasonsobjectives;

public enum SeasonObjectivesBuilderType {
    NATION_FRIENDLY_WIN,
    LEAGUE_FRIENDLY_WIN,
    FORWARD_GOALS,
    MIDFIELDER_GOALS,
    DEFENDER_GOALS,
    FUT_QUIZ,
    WINGER_GOALS,
    DRAFT_MASTER,
    SILVER_MATCHES
}
