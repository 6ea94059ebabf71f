/*
 * Plain data holder for a finished match: the caller's new Elo rating and overall, and the
 * opponent's overall, player ids, time and manager id.
 */
package com.solvenix.smoqgames27.drareno.model;

import java.util.List;

public class FinishMatchInfo {

    public int myNewEloRating;
    public int myOverall;

    public int opponentOverall;
    public List<Integer> opponentPlayers;

    public int opponentTime;
    public int opponentManagerId;


}
