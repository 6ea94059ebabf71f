/*
 * Plain holder for a group id, a seconds count and a level.
 */
package com.solvenix.smoqgames27.evoCamp;

public class CampEvoOnListData {
    public int groupId;
    public int seconds;
    public int lvl;
}
