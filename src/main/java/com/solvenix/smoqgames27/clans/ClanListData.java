/*
 * One page of clans for a season; the boxed fields can hold null.
 */
package com.solvenix.smoqgames27.clans;

public class ClanListData {
    Integer seasonNum;
    Integer pageNum;
    Long remainingSeconds;
    ClanOnListData[] clans;
}
