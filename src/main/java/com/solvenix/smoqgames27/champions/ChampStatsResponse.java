/*
 * Mutable holder of a day number with wins, losses, goals scored and difference.
 */
package com.solvenix.smoqgames27.champions;

public class ChampStatsResponse {
    public int champDay;
    public int wins;
    public int loses;
    public int scored;
    public int diff;
}
