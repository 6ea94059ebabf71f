/*
 * One clan member prepared for display, converted from a ClanMemberData record. The two date longs
 * are wrapped in java.util.Date, which reads them as milliseconds since the epoch. The numeric
 * role becomes a ClanRole, with unknown numbers mapped to MEMBER.
 */
package com.solvenix.smoqgames27.clans;

import java.util.Date;

public class ClanPlayer {
    String lgn;
    boolean me;
    String memberId;
    Date joiningDate;
    ClanRole clanRole;
    int donated;
    Date lastActiveDate;
    int wins;
    int scored;
    int diff;


    public ClanPlayer(ClanMemberData clanMemberData) {
        this.lgn = clanMemberData.lgn;
        this.me = clanMemberData.me;
        this.memberId = clanMemberData.memberId;
        this.joiningDate = new Date(clanMemberData.joinDate);
        this.clanRole = ClanRole.getClanRoleFromNum(clanMemberData.role);
        this.donated = clanMemberData.donated;
        this.lastActiveDate = new Date(clanMemberData.lastActiveDate);
        this.wins = clanMemberData.wins;
        this.scored = clanMemberData.scored;
        this.diff = clanMemberData.diff;
    }
}
