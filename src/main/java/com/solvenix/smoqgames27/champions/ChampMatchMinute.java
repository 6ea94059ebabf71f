/*
 * Mutable record of one match event: its minute, type code, card id, a team flag and a position
 * string.
 */
package com.solvenix.smoqgames27.champions;

public class ChampMatchMinute {

    public int minute;
    /**
     * buildMatchResult reads 0 as goal, 1 as yellow card, 2 as red card and 4 or more as injury;
     * it throws on 3 and on negative values.
     */
    public int type;
    public int cardId;
    public boolean forFirstTeam;
    public String pos;
}
