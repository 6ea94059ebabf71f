/*
 * Holds one prediction group: its matches, the user's picks and the real results. hasScore needs
 * realScores to be non-null and non-empty, while winnersAdded checks only myScores for null, so an
 * empty list counts as added.
 */
package com.solvenix.smoqgames27.matchPredictor;

import java.util.List;

public class WhoWinGroup {
    public long id;
    public Long date;
    public boolean test;
    public String name;
    public boolean nationalMatches;
    public List<Integer> realScores;
    public List<WhoWinMatch> whoWinMatches;
    public List<Integer> matches;
    public List<Integer> myScores;
    public Integer score;
    public boolean opened;
    public long endTime;

    public boolean hasScore() {
        return realScores != null && !realScores.isEmpty();
    }

    public boolean isOpened() {
        return opened;
    }

    public boolean winnersAdded() {
        return myScores != null;
    }
}
