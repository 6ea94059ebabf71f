/*
 * Pairs a clan's data with an array of its log entries.
 */
package com.solvenix.smoqgames27.clans;

public class ClanLogListData {
    public ClanData clan;
    public ClanLogData[] log;
}
