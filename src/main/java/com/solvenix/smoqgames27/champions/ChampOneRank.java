/*
 * Mutable holder for one ranking row: name, order number, badge id, wins, losses, goals scored and
 * difference.
 */
package com.solvenix.smoqgames27.champions;

public class ChampOneRank {

    public String name;
    public long orderNum;
    public int badgeId;
    public int wins;
    public int loses;
    public int scored;
    public int diff;
}
