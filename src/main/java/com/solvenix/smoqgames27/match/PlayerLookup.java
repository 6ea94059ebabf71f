/*
 * Wraps a MatchResult as MatchActions. Available-player and substitution checks go to the result,
 * and its events are indexed by minute for getBenchPlayer.
 */
package com.solvenix.smoqgames27.match;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import match.MatchEvent;
import match.MatchEvent2;
import match.MatchResult;

public class PlayerLookup implements MatchActions {
    private MatchResult result;
    /**
     * One event per minute; when several share a minute, the last one in result.events wins.
     */
    private Map<Integer, MatchEvent2> eventsByMinute = new HashMap<>();

    public PlayerLookup(MatchResult result) {
        this.result = result;
        // Unchecked cast: any element that is not a MatchEvent2 throws ClassCastException here.
        for(MatchEvent2 event : (List<MatchEvent2>) result.events) {
            eventsByMinute.put(event.minute,event);
        }
    }

    public MatchResult getTactics() {
        return result;
    }

    @Override
    public List getAvailablePlayers(boolean v,MatchEvent playerA, Integer playerMinute) {
        return result.getAvailablePlayers(v,playerA, playerMinute);
    }

    @Override
    public boolean canSubstitute() {
        return result.canSubstitute();
    }

    @Override
    public boolean isSubstituted(int minute) {
        return false;
    }

    @Override
    public MatchEvent2 getPlayerAt(boolean v, int index) {
        throw new RuntimeException("unsupported operation");
    }

    @Override
    public MatchEvent2 getBenchPlayer(int benchIndex) {
        // benchIndex is used as a minute key; a minute with no event gives null.
        return eventsByMinute.get(benchIndex);
    }

    @Override
    public boolean isFull() {
        return false;
    }
}
