/*
 * Roles a clan member can hold, each with a wire number and name and description string resources.
 * The numbers are 0, 2 and 3 and differ from the ordinals 0, 1 and 2.
 */
package com.solvenix.smoqgames27.clans;

import com.smoqgames.smoq27.R;

public enum ClanRole {
    MEMBER(0, R.string.member, R.string.member_desc),
    CO_LEADER(2, R.string.coleader, R.string.coleader_desc),
    LEADER(3, R.string.leader, R.string.leader_desc);

    int num;
    int nameResId;
    int descResId;

    ClanRole(int i, int nameResId, int descResId) {
        num = i;
        this.nameResId = nameResId;
        this.descResId = descResId;
    }


    /**
     * Any number other than 2 or 3, including 1 and negatives, maps to MEMBER.
     */
    public static ClanRole getClanRoleFromNum(int num) {
        switch (num) {
            case 2:
                return CO_LEADER;

            case 3:
                return LEADER;
            default:
                return MEMBER;
        }
    }

    public int getDescResId() {
        return descResId;
    }

    public int getNameResId() {
        return nameResId;
    }

    public int getNum() {
        return num;
    }
}
