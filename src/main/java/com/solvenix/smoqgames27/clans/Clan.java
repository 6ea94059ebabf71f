/*
 * Holds one clan's state for the UI: identity, open flag, name parts, badge, kit, members, four
 * upgrade levels, points, match stats, and the current and previous opponent. It is built from a
 * ClanData record, turning member records into ClanPlayer objects sorted with higher roles first
 * and pro records into ClanRenraNex objects keyed by member id. The getMy* lookups scan players
 * for the entry flagged me and fall back when none is found. copyFrom overwrites every field in
 * place by reference, while the copy constructor gives fresh badge, kit, list and map containers.
 */
package com.solvenix.smoqgames27.clans;

import com.solvenix.smoqgames27.badgecreator.CustomBadge;
import com.solvenix.smoqgames27.kitcreator.CustomKit;

import badges.BadgeRenderer;
import app.kit.ui.KitLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * players holds ClanPlayer objects. proPlayers maps memberId to ClanRenraNex.
 */
public class Clan {
    String clanId;
    int open;
    /**
     * name1 and name2 stay raw numbers; getClanName turns them into text through ClanHelper, while
     * the opponent names are resolved to strings at construction.
     */
    int name1;
    int name2;
    CustomBadge badge;
    CustomKit kit;
    List<ClanPlayer> players;
    /**
     * Current level of each upgrade, read by ClanUpgradesFragment in order 1 to 4; a level equal
     * to the cost table length counts as maxed.
     */
    int upgrade1Lvl;
    int upgrade2Lvl;
    int upgrade3Lvl;
    int upgrade4Lvl;
    /**
     * Balance shown as coins on the upgrades screen and spent on upgrades.
     */
    int clanPoints;
    Map<String, ClanRenraNex> proPlayers;
    int wins;
    int scored;
    int diff;
    int rank;
    String oppId;
    String oppName;
    CustomBadge oppBadge;
    int matchNum;
    /**
     * Last match's opponent and its score, our goals versus theirs.
     */
    String prevOppId;
    String prevOppName;
    CustomBadge prevOppBadge;
    int prevGoalsOur;
    int prevGoalsOpp;

    /**
     * Sets only badge and kit, so players and proPlayers stay null until copyFrom fills them, and
     * the getMy* methods need players set first.
     */
    public Clan(CustomBadge badge, CustomKit kit) {
        this.badge = badge;
        this.kit = kit;
    }

    /**
     * Expects a non-null array; each member record becomes one ClanPlayer, in input order before
     * the sort.
     */
    private List buildPlayers(ClanMemberData[] data) {
        List players = new ArrayList<ClanPlayer>();

        for (ClanMemberData member : data) {
            players.add(new ClanPlayer(member));
        }

        Collections.sort(players, new Comparator() {

            @Override
            public int compare(Object lhs, Object rhs) {
                return compareClanPlayers((ClanPlayer) lhs, (ClanPlayer) rhs);
            }

            private int compareClanPlayers(ClanPlayer clanPlayer1, ClanPlayer clanPlayer2) {
                // Negating the ordinal comparison gives descending order. Ordinals are MEMBER 0,
                // CO_LEADER 1, LEADER 2, so leaders come first, then co-leaders, then members;
                // Collections.sort is stable, so equal roles keep their input order.
                return -Integer.compare(clanPlayer1.clanRole.ordinal(), clanPlayer2.clanRole.ordinal());
            }
        });

        return players;
    }

    /**
     * A null array gives an empty map, not null. If two records share a memberId, the later one
     * replaces the earlier.
     */
    private Map buildProPlayers(ClanRenraNexData[] data) {
        Map result = new HashMap<String, ClanRenraNex>();
        if (data != null) {
            for (final ClanRenraNexData parsePro : data) {
                long colorA = parsePro.colorsLong;
                long partsA1 = parsePro.partsLong1;
                long partsA2 = parsePro.partsLong2;
                long infosLong = parsePro.infosLong;
                long points = parsePro.points;
                result.put(parsePro.memberId, new ClanRenraNex(parsePro,
                        colorA, partsA1, partsA2, infosLong, points));
            }
        }
        return result;
    }

    /**
     * Every field is assigned by reference, so afterwards both clans share the same badge, kit,
     * players list and proPlayers map; changes through one are seen by the other.
     */
    public void copyFrom(Clan clan) {
        clanId = clan.clanId;
        open = clan.open;
        name1 = clan.name1;
        name2 = clan.name2;
        badge = clan.badge;
        kit = clan.kit;
        players = clan.players;
        upgrade1Lvl = clan.upgrade1Lvl;
        upgrade2Lvl = clan.upgrade2Lvl;
        upgrade3Lvl = clan.upgrade3Lvl;
        upgrade4Lvl = clan.upgrade4Lvl;
        clanPoints = clan.clanPoints;
        wins = clan.wins;
        scored = clan.scored;
        diff = clan.diff;
        rank = clan.rank;
        proPlayers = clan.proPlayers;

        oppId = clan.oppId;
        oppName = clan.oppName;
        oppBadge = clan.oppBadge;
        matchNum = clan.matchNum;

        prevOppId = clan.prevOppId;
        prevOppName = clan.prevOppName;
        prevOppBadge = clan.prevOppBadge;
        prevGoalsOur = clan.prevGoalsOur;
        prevGoalsOpp = clan.prevGoalsOpp;
    }

    /**
     * The loop does not stop at the first match, so if several players are flagged me the last one
     * decides. Returns null when no player is flagged or proPlayers has no entry for that id.
     */
    public ClanRenraNex getMyRenraNex() {
        ClanRenraNex found = null;
        for (Object o : this.players) {
            ClanPlayer clanPlayer = (ClanPlayer) o;
            if (clanPlayer.me) {
                found = (ClanRenraNex) proPlayers.get(clanPlayer.memberId);
            }
        }
        return found;
    }

    /**
     * With no player flagged me, the lowest role MEMBER is returned, which hides leader-only
     * actions such as the upgrade button.
     */
    public ClanRole getMyRole() {
        for (Object o : this.players) {
            ClanPlayer clanPlayer = (ClanPlayer) o;
            if (clanPlayer.me) {
                return clanPlayer.clanRole;
            }
        }
        return ClanRole.MEMBER;
    }

    /**
     * Returns an empty string when no player is flagged me.
     */
    public String getMyMemberId() {
        for (Object o : this.players) {
            ClanPlayer clanPlayer = (ClanPlayer) o;
            if (clanPlayer.me) {
                return clanPlayer.memberId;
            }
        }
        return "";
    }

    public String getClanName() {
        return ClanHelper.getClanName(name1, name2);
    }

    /**
     * Badge, kit and both opponent badges are new objects. The players list is new but holds the
     * same ClanPlayer objects. The proPlayers map is new but holds the same ClanRenraNex objects.
     */
    public Clan(Clan clan) {
        clanId = clan.clanId;
        open = clan.open;
        badge = new CustomBadge(clan.badge);
        kit = new CustomKit(clan.kit);
        players = new ArrayList<>(clan.players);
        proPlayers = new HashMap<>(clan.proPlayers);
        name1 = clan.name1;
        name2 = clan.name2;
        upgrade1Lvl = clan.upgrade1Lvl;
        upgrade2Lvl = clan.upgrade2Lvl;
        upgrade3Lvl = clan.upgrade3Lvl;
        upgrade4Lvl = clan.upgrade4Lvl;
        clanPoints = clan.clanPoints;
        wins = clan.wins;
        scored = clan.scored;
        diff = clan.diff;
        rank = clan.rank;

        oppId = clan.oppId;
        oppName = clan.oppName;
        oppBadge = new CustomBadge(clan.oppBadge);
        matchNum = clan.matchNum;

        prevOppId = clan.prevOppId;
        prevOppName = clan.prevOppName;
        prevOppBadge = new CustomBadge(clan.prevOppBadge);
        prevGoalsOur = clan.prevGoalsOur;
        prevGoalsOpp = clan.prevGoalsOpp;
    }

    /**
     * Players are built and sorted by buildPlayers and pro records are keyed by buildProPlayers.
     * Own, current-opponent and previous-opponent badges come from three badge values each, and
     * the kit comes from two stored ids.
     */
    public Clan(ClanData clanData) {
        clanId = clanData.clanId;
        open = clanData.open;
        name1 = clanData.name1;
        name2 = clanData.name2;
        badge = BadgeRenderer.createBadge(clanData.badge1,
                clanData.badge2, clanData.badge3);
        kit = KitLoader.fromStoredIds(clanData.kit1, clanData.kit2);
        players = buildPlayers(clanData.members);
        upgrade1Lvl = clanData.upgrade1Lvl;
        upgrade2Lvl = clanData.upgrade2Lvl;
        upgrade3Lvl = clanData.upgrade3Lvl;
        upgrade4Lvl = clanData.upgrade4Lvl;
        clanPoints = clanData.clanPoints;
        proPlayers = buildProPlayers(clanData.proPlayers);
        wins = clanData.wins;
        scored = clanData.scored;
        diff = clanData.diff;
        rank = clanData.rank;

        oppId = clanData.oppId;
        oppName = ClanHelper.getClanName(clanData.oppName1, clanData.oppName2);
        oppBadge = BadgeRenderer.createBadge(clanData.oppBadge1,
                clanData.oppBadge2, clanData.oppBadge3);
        matchNum = clanData.matchNum;

        prevOppId = clanData.prevOppId;
        prevOppName = ClanHelper.getClanName(clanData.prevOppName1, clanData.prevOppName2);
        prevOppBadge = BadgeRenderer.createBadge(clanData.prevOppBadge1,
                clanData.prevOppBadge2, clanData.prevOppBadge3);
        prevGoalsOur = clanData.prevGoalsOur;
        prevGoalsOpp = clanData.prevGoalsOpp;
    }
}
