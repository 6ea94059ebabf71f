package com.solvenix.smoqgames27.clans;

/**
 * Raw pro-player record; Clan keys each ClanRenraNex by this memberId.
 */
public class ClanRenraNexData {
        String memberId;
        int ovr;
        long colorsLong;
        long partsLong1;
        long partsLong2;
        long infosLong;
        long points;
}
