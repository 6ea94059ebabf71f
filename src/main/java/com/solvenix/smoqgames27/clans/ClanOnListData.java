/*
 * Flat list-entry record for a clan: ids, member count, four upgrade levels, match stats, two name
 * parts, three badge and two kit values.
 */
package com.solvenix.smoqgames27.clans;

public class ClanOnListData {
    String clanId;
    String leaderId;
    int membersCount;
    int upgrade1Lvl;
    int upgrade2Lvl;
    int upgrade3Lvl;
    int upgrade4Lvl;
    int wins;
    int scored;
    int diff;
    int rank;
    int name1;
    int name2;
    long badge1;
    long badge2;
    long badge3;
    long kit1;
    long kit2;
}
