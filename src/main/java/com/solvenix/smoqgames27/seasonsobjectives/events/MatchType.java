/*
 * Lists the match modes that daily win and score objectives filter on.
 */
package com.solvenix.smoqgames27.seasonsobjectives.events;

public enum MatchType {
    FRIENDLY, FUT_CHAMPIONS_ONLINE, DRAFT_OFFLINE, DRAFT_ONLINE, UCL_OFFLINE, TOURNAMENT
}
