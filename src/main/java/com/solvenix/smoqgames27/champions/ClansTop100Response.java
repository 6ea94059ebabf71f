/*
 * Wraps an array of ClanChampLeaderboard rows under field top100.
 */
package com.solvenix.smoqgames27.champions;

public class ClansTop100Response {
    public ClanChampLeaderboard[] top100;
}
