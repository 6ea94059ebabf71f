/*
 * Holds the home and away sides of one match in public, reassignable fields.
 */
package com.solvenix.smoqgames27.match;

public class MatchTeams {
    public MatchInfo home;
    public MatchInfo away;

    public MatchTeams(MatchInfo home, MatchInfo away) {
        this.home = home;
        this.away = away;
    }
}
