/*
 * Holds a day number, an array of ChampOneRank rows and a rank.
 */
package com.solvenix.smoqgames27.champions;

public class Top100Response {
    public int day;
    public ChampOneRank[] ranks;
    public int rank;
}
