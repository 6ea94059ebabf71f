/*
 * Wraps an array of ClanChampLeaderboard rows; field is named top100.
 */
package com.solvenix.smoqgames27.champions;

public class ClansTop3 {
    public ClanChampLeaderboard[] top100;
}
