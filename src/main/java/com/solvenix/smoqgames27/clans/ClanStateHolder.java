/*
 * Keeps one process-wide clan summary in the static INSTANCE, which other code reads through
 * getClanResult. updateClanResult rebuilds that summary from a Clan and splits the badge into
 * three parts with BadgeRenderer, while setClanResult and clearClanResult replace or drop it
 * directly.
 */
package com.solvenix.smoqgames27.clans;

import com.solvenix.smoqgames27.renraNex.RenraNexCloudFunDao;

import badges.BadgeData;
import badges.BadgeRenderer;

/**
 * Process-wide holder for a RenraNexClanResult built from the current clan. A null result means
 * no clan.
 */
public class ClanStateHolder {
    public static ClanStateHolder INSTANCE = new ClanStateHolder();
    private RenraNexCloudFunDao.RenraNexClanResult clanResult;

    public void clearClanResult() {
        this.clanResult = null;
    }

    public RenraNexCloudFunDao.RenraNexClanResult getClanResult() {
        return clanResult;
    }

    public void setClanResult(RenraNexCloudFunDao.RenraNexClanResult clanResult) {
        this.clanResult = clanResult;
    }

    public void updateClanResult(Clan clan) {
        if (clan == null) {
            clearClanResult();
            return;
        }
        BadgeData badgeData = BadgeRenderer.toBadgeData(clan.badge);
        RenraNexCloudFunDao.RenraNexClanResult result = new RenraNexCloudFunDao.RenraNexClanResult();
        // A new object replaces the old one before its fields are filled, so any field not set
        // below keeps its default rather than an old value.
        this.clanResult = result;
        result.clanName1 = clan.name1;
        result.clanName2 = clan.name2;
        result.clanBadge1 = badgeData.badge1;
        result.clanBadge2 = badgeData.badge2;
        result.clanBadge3 = badgeData.badge3;
        result.clanUpg2Lvl = clan.upgrade2Lvl;
        result.clanUpg3Lvl = clan.upgrade3Lvl;
    }
}
