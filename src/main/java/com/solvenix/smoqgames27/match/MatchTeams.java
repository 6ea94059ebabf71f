package com.solvenix.smoqgames27.match;

/**
 * Pair of teams for one match. MatchEventsFragment shows home as the player's side.
 */
public class MatchTeams {
    public TeamData home;
    public TeamData away;

    public MatchTeams(TeamData home, TeamData away) {
        this.home = home;
        this.away = away;
    }
}
