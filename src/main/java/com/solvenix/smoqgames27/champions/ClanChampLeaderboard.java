/*
 * Package-private holder of three badge strings, wins, goals, difference, position and two integer
 * names.
 */
package com.solvenix.smoqgames27.champions;

public class ClanChampLeaderboard {
    String badge1;
    String badge2;
    String badge3;
    int wins;
    int scored;
    int diff;
    int pos;
    int name1;
    int name2;
}
