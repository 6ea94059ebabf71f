/*
 * Declares the queries a match screen can make of a lineup: available players, lookups of a player
 * or bench player by index, substitution and fullness checks, and the tactics result.
 */
package com.solvenix.smoqgames27.match;

import java.util.List;

import match.MatchEvent;
import match.MatchEvent2;
import match.MatchResult;

public interface MatchActions {

    public List getAvailablePlayers(boolean flag, MatchEvent matchEvent, Integer num);

    public boolean canSubstitute();

    public boolean isFull();

    public boolean isSubstituted(int index);

    public MatchEvent2 getPlayerAt(boolean flag, int index);

    public MatchResult getTactics();

    public MatchEvent2 getBenchPlayer(int index);

}
