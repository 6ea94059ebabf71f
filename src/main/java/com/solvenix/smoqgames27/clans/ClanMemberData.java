/*
 * Raw member record that ClanPlayer converts; role is the number given to
 * ClanRole.getClanRoleFromNum.
 */
package com.solvenix.smoqgames27.clans;

public class ClanMemberData {
    String lgn;
    boolean me;
    String memberId;
    long joinDate;
    int role;
    int donated;
    long lastActiveDate;
    int wins;
    int scored;
    int diff;
}
