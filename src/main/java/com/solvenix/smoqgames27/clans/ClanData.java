/*
 * Holds one clan's state as package-private fields with no methods: identity, standing, badges,
 * kits, upgrade levels, the current and previous opponents, last match goals, and arrays of
 * members and pro players.
 */
package com.solvenix.smoqgames27.clans;

public class ClanData {
    String clanId;
    int name1;
    int name2;

    int open;
    int rank;
    int clanPoints;
    int wins;

    long badge1;
    long badge2;
    long badge3;
    long kit1;
    long kit2;

    int upgrade1Lvl;
    int upgrade2Lvl;
    int upgrade3Lvl;
    int upgrade4Lvl;

    int matchNum;

    String oppId;
    long oppBadge1;
    long oppBadge2;
    long oppBadge3;
    int oppName1;
    int oppName2;

    String prevOppId;
    long prevOppBadge1;
    long prevOppBadge2;
    long prevOppBadge3;
    int prevOppName1;
    int prevOppName2;

    int prevGoalsOur;
    int prevGoalsOpp;
    int scored;
    int diff;

    ClanMemberData[] members;
    ClanRenraNexData[] proPlayers;

}
