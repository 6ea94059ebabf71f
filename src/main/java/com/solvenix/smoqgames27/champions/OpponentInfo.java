/*
 * Result of a matchmaking hit: the opponent squad, the server's updated champion counters, the
 * match result and the reward scores shown when the squad cannot be played.
 */
package com.solvenix.smoqgames27.champions;

import app.squad.Squad;
import match.MatchResult;

public class OpponentInfo {
    public Squad squad;
    public int scored;
    public int diff;
    public int wins;
    public int loses;
    public int bonus;
    public MatchResult opponent;
    public app.tournament.MatchResult rewards;
}
