/*
 * Flattens a clan list entry into the values a list row shows. The two name indices become display
 * text through ClanHelper, the three badge values and two kit ids become badge and kit objects,
 * and the rest are copied as they are.
 */
package com.solvenix.smoqgames27.clans;

import com.solvenix.smoqgames27.badgecreator.CustomBadge;
import com.solvenix.smoqgames27.kitcreator.CustomKit;

import badges.BadgeRenderer;
import app.kit.ui.KitLoader;

public class ClanSummary {
    String clanId;
    String clanName;
    CustomBadge badge;
    CustomKit kit;
    int membersCount;
    int maxMembers;
    int upgrade1Level;
    int upgrade2Level;
    int upgrade3Level;
    int upgrade4Level;
    int rank;
    int wins;
    int scored;
    int diff;
    String leaderId;

    public ClanSummary(ClanOnListData clan) {
        this.clanId = clan.clanId;
        this.clanName = ClanHelper.getClanName(clan.name1, clan.name2);
        badge = BadgeRenderer.createBadge(clan.badge1, clan.badge2, clan.badge3);
        kit = KitLoader.fromStoredIds(clan.kit1, clan.kit2);
        membersCount = clan.membersCount;
        leaderId = clan.leaderId;
        // Set to 99 for every summary instead of being read from the entry.
        maxMembers = 99;
        upgrade1Level = clan.upgrade1Lvl;
        upgrade2Level = clan.upgrade2Lvl;
        upgrade3Level = clan.upgrade3Lvl;
        upgrade4Level = clan.upgrade4Lvl;
        rank = clan.rank;
        wins = clan.wins;
        scored = clan.scored;
        diff = clan.diff;
    }
}
