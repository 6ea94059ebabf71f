package com.solvenix.smoqgames27.match;

import java.util.ArrayList;
import java.util.List;

import match.ScheduledEvent;

/**
 * The live state of a match being played out: minute, score, shootout score, the timeline shown
 * so far (newest first) and the callback that gets the result at the final whistle.
 */
public class MatchState {
    public int minute;
    public MatchTeams teams;
    public MatchActions lookup;
    public boolean home;
    public String matchName;
    public long seed;
    public MatchStartProvider.ResultCallback resultCallback;

    public List<ScheduledEvent> events = new ArrayList<>();
    public int scoreA;
    public int scoreB;
    public int penaltiesA;
    public int penaltiesB;
    /** Goals of a second leg, added to the score when both are known. */
    public Integer nextA;
    public Integer nextB;
    public boolean finished;
    public boolean interactionPending;

    public MatchState(int minute, MatchTeams teams, MatchActions lookup, boolean home, String matchName, long seed, MatchStartProvider.ResultCallback resultCallback) {
        this.minute = minute;
        this.teams = teams;
        this.lookup = lookup;
        this.home = home;
        this.matchName = matchName;
        this.seed = seed;
        this.resultCallback = resultCallback;
    }
}
