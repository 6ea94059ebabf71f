package com.solvenix.smoqgames27.clans;

/**
 * Pro-player entry keyed by memberId in Clan.proPlayers.
 */
public class ClanRenraNex {
    String memberId;
    int ovr;
    long colorsLong;
    long partsLong1;
    long partsLong2;
    long infosLong;
    long points;

    /**
     * memberId and ovr are taken from the record, and the other five values from the separate
     * arguments; Clan.buildProPlayers passes that same record's fields.
     */
    public ClanRenraNex(ClanRenraNexData parsePro, long colorA, long partsA1, long partsA2, long infosLong, long points) {
        this.memberId = parsePro.memberId;
        this.ovr = parsePro.ovr;
        this.colorsLong = colorA;
        this.partsLong1 = partsA1;
        this.partsLong2 = partsA2;
        this.infosLong = infosLong;
        this.points = points;
    }
}
