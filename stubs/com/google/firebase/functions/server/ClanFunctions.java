// Part of the game-server stand-in (see GameServer): clans. A clan is kept in
// ServerClans/{clanId} with its members keyed by uid, and the player's clan in
// ServerPlayers/{uid}.clanId; events go to ClanLog/{clanId}/Log, which clients listen to. Season
// play, clan matches, ranks and member limits belong to the real server's rules and are not
// computed: ranks stay 0, clans never fill. A clan is open when its open flag is 0, as the app
// writes it; upgrades cost the clan points the app shows and donations the pro's points.
package com.google.firebase.functions.server;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ClanFunctions {

    private static final String CLANS = "ServerClans";
    private static final int MEMBER = 0;
    private static final int CO_LEADER = 2;
    private static final int LEADER = 3;
    private static final int PAGE = 10;
    /** The price of each upgrade from a level to the next, as the upgrades screen shows it. */
    private static final int[] UPGRADE_COSTS = {60, 140, 300, 550, 1800, 2800, 4000, 5600, 11000, 14000};
    private static final String[] LOOK = {"badge1", "badge2", "badge3", "kit1", "kit2"};
    private static final String[] LIST_FIELDS = {"clanId", "leaderId", "upgrade1Lvl", "upgrade2Lvl", "upgrade3Lvl",
            "upgrade4Lvl", "wins", "scored", "diff", "rank", "name1", "name2", "badge1", "badge2", "badge3", "kit1", "kit2"};

    private ClanFunctions() {
    }

    static void register(GameServer server) {
        // 1: the player has no clan.
        server.on("getMyClan", call -> myClanId(call).continueWithTask(task -> {
            String clanId = task.getResult();
            return clanId == null ? Call.res(1) : withClan(call, 0, clanId);
        }));

        // 1: already in a clan.
        server.on("createClan", call -> myClanId(call).continueWithTask(task -> {
            if (task.getResult() != null) {
                return Call.res(1);
            }
            // clan codes are upper case: the app looks a code up upper-cased
            String clanId = Store.newId().toUpperCase();
            Map<String, Object> clan = new HashMap<>();
            clan.put("clanId", clanId);
            clan.put("leaderId", call.uid);
            putLook(clan, call);
            for (String field : new String[]{"rank", "clanPoints", "wins", "upgrade1Lvl", "upgrade2Lvl", "upgrade3Lvl",
                    "upgrade4Lvl", "matchNum", "scored", "diff"}) {
                clan.put(field, 0);
            }
            Map<String, Object> members = new HashMap<>();
            members.put(call.uid, member(call.uid, call.str("lgn"), LEADER));
            clan.put("members", members);
            return Store.write(CLANS + "/" + clanId, clan)
                    .continueWithTask(t -> setClanId(call.uid, clanId))
                    .continueWithTask(t -> log(clanId, call.uid, 0, call.str("lgn"), null, 0))
                    .continueWithTask(t -> withClan(call, 0, clanId));
        }));

        // 1 already in a clan, 3 no such clan, 5 closed.
        server.on("joinClan", call -> myClanId(call).continueWithTask(task -> {
            if (task.getResult() != null) {
                return Call.res(1);
            }
            String clanId = call.str("clanId");
            return Store.read(CLANS + "/" + clanId).continueWithTask(t -> {
                Map<String, Object> clan = t.getResult();
                if (clan == null) {
                    return Call.res(3);
                }
                if (Call.toInt(clan.get("open")) != 0) {
                    return Call.res(5);
                }
                members(clan).put(call.uid, member(call.uid, call.str("lgn"), MEMBER));
                return Call.after(Store.write(CLANS + "/" + clanId, clan)
                        .continueWithTask(w -> setClanId(call.uid, clanId))
                        .continueWithTask(w -> log(clanId, call.uid, 1, call.str("lgn"), null, 0)), Call.reply(0));
            });
        }));

        // The last member out closes the clan.
        server.on("leaveClan", call -> editClan(call, call.str("clientClanId"), false, (clan, me) -> {
            members(clan).remove(call.uid);
            String clanId = String.valueOf(clan.get("clanId"));
            Task<Void> save = members(clan).isEmpty() ? Store.delete(CLANS + "/" + clanId) : Store.write(CLANS + "/" + clanId, clan);
            return Call.after(save.continueWithTask(t -> setClanId(call.uid, null))
                    .continueWithTask(t -> log(clanId, call.uid, 3, name(me), null, 0)), Call.reply(0));
        }));

        server.on("changeClanInfo", call -> editClan(call, call.str("clanId"), true, (clan, me) -> {
            putLook(clan, call);
            return save(call, clan, log(String.valueOf(clan.get("clanId")), call.uid, 5, name(me), null, 0));
        }));

        server.on("kickClanMember", call -> editClan(call, call.str("clanId"), true, (clan, me) -> {
            Map<String, Object> target = asMap(members(clan).remove(call.str("memberId")));
            if (target == null) {
                return Call.res(3);
            }
            return save(call, clan, setClanId(call.str("memberId"), null).continueWithTask(t ->
                    log(String.valueOf(clan.get("clanId")), call.uid, 2, name(me), name(target), 0)));
        }));

        server.on("changeClanRole", call -> editClan(call, call.str("clanId"), true, (clan, me) -> {
            Map<String, Object> target = asMap(members(clan).get(call.str("memberId")));
            if (target == null) {
                return Call.res(3);
            }
            int role = call.integer("role");
            target.put("role", role);
            int action = role == LEADER ? 9 : role == CO_LEADER ? 8 : 6;
            return save(call, clan, log(String.valueOf(clan.get("clanId")), call.uid, action, name(me), name(target), 0));
        }));

        // 1: the client's level is out of date or the last; 7: not enough clan points.
        server.on("upgradeClan", call -> editClan(call, call.str("clanId"), true, (clan, me) -> {
            int num = call.integer("upgradeNum");
            String field = "upgrade" + num + "Lvl";
            int lvl = Call.toInt(clan.get(field));
            if (lvl != call.integer("currentUpgradeLvlOnClient") || lvl >= UPGRADE_COSTS.length) {
                return Call.res(1);
            }
            if (Call.toInt(clan.get("clanPoints")) < UPGRADE_COSTS[lvl]) {
                return Call.res(7);
            }
            clan.put("clanPoints", Call.toInt(clan.get("clanPoints")) - UPGRADE_COSTS[lvl]);
            clan.put(field, lvl + 1);
            return save(call, clan, log(String.valueOf(clan.get("clanId")), call.uid, 10 + num, name(me), null, 0));
        }));

        // 4: more points than the pro has; 5: no pro player.
        server.on("donatePointsToClan", call -> editClan(call, call.str("clanId"), false, (clan, me) ->
                ProFunctions.readPro(call.uid).continueWithTask(proTask -> {
            int points = call.integer("pointsToAdd");
            if (proTask.getResult() == null) {
                return Call.res(5);
            }
            if (points < 1 || Call.toLong(proTask.getResult().get("points")) < points) {
                return Call.res(4);
            }
            clan.put("clanPoints", Call.toInt(clan.get("clanPoints")) + points);
            me.put("donated", Call.toInt(me.get("donated")) + points);
            return save(call, clan, ProFunctions.addPoints(call.uid, -points).continueWithTask(t ->
                    log(String.valueOf(clan.get("clanId")), call.uid, 4, name(me), null, points)));
        })));

        server.on("getClanOnListByClanId", call -> Store.read(CLANS + "/" + call.str("clanId")).continueWith(task -> {
            Map<String, Object> clan = task.getResult();
            if (clan == null) {
                return Call.reply(1);
            }
            Map<String, Object> reply = onList(clan);
            reply.put("res", 0);
            return reply;
        }));

        // Up to ten open clans, picked at random on each call.
        server.on("getRandomOpenClans", call -> Store.all(CLANS).continueWith(task -> {
            List<Map<String, Object>> open = new ArrayList<>(task.getResult().values());
            open.removeIf(clan -> Call.toInt(clan.get("open")) != 0);
            Collections.shuffle(open);
            List<Map<String, Object>> clans = new ArrayList<>();
            for (Map<String, Object> clan : open.subList(0, Math.min(PAGE, open.size()))) {
                clans.add(onList(clan));
            }
            return listReply(clans, 0);
        }));

        // Pages of ten clans, most wins first.
        server.on("getClanLeaderboardPage", call -> Store.all(CLANS).continueWith(task -> {
            List<Map<String, Object>> all = new ArrayList<>(task.getResult().values());
            all.sort((a, b) -> Call.toInt(b.get("wins")) - Call.toInt(a.get("wins")));
            int page = call.integer("pageNum");
            List<Map<String, Object>> clans = new ArrayList<>();
            for (int i = page * PAGE; i < all.size() && i < (page + 1) * PAGE; i++) {
                clans.add(onList(all.get(i)));
            }
            return listReply(clans, page);
        }));

        server.on("checkClanLightingRound", call -> Call.done(MiscFunctions.lightingRoundReply("packs")));

        server.on("setRectionToClanMsg", call -> {
            String clanId = call.str("clanId");
            String msgId = call.str("msgId");
            String reactionsPath = "ServerClanReactions/" + clanId + "_" + msgId;
            return Store.read(reactionsPath).continueWithTask(task -> {
                Map<String, Object> reactions = task.getResult() == null ? new HashMap<>() : task.getResult();
                Object reaction = call.get("reaction");
                if (reaction == null) {
                    reactions.remove(call.uid);
                } else {
                    Map<String, Object> entry = new HashMap<>();
                    entry.put("memberId", call.uid);
                    entry.put("reaction", String.valueOf(reaction));
                    reactions.put(call.uid, entry);
                }
                return Store.read(CLANS + "/" + clanId).continueWithTask(c -> {
                    if (c.getResult() != null && reaction != null) {
                        asMap(reactions.get(call.uid)).put("lgn1", name(asMap(members(c.getResult()).get(call.uid))));
                    }
                    return Store.write(reactionsPath, reactions);
                }).continueWithTask(t -> Store.read("ClanLog/" + clanId + "/Log/" + msgId)).continueWithTask(t -> {
                    Map<String, Object> msg = t.getResult();
                    if (msg == null) {
                        return Call.res(1);
                    }
                    Map<String, Object> counts = new HashMap<>();
                    for (Object value : reactions.values()) {
                        String emoji = String.valueOf(asMap(value).get("reaction"));
                        counts.put(emoji, Call.toInt(counts.get(emoji)) + 1);
                    }
                    msg.put("reactions", counts);
                    return Call.after(Store.write("ClanLog/" + clanId + "/Log/" + msgId, msg), Call.reply(0));
                });
            });
        });

        server.on("getReactionsToMsg ", call -> Store.read("ServerClanReactions/" + call.str("clanId") + "_" + call.str("msgId")).continueWith(task -> {
            List<Object> reactions = new ArrayList<>();
            if (task.getResult() != null) {
                reactions.addAll(task.getResult().values());
            }
            Map<String, Object> reply = Call.reply(0);
            reply.put("reactions", reactions);
            return reply;
        }));

        // The message stays in the log: its text cleared, marked with the name of the member who deleted it.
        server.on("clearClanMsg", call -> editClan(call, call.str("clanId"), false, (clan, me) -> {
            String msgPath = "ClanLog/" + call.str("clanId") + "/Log/" + call.str("msgId");
            return Store.read(msgPath).continueWithTask(t -> {
                Map<String, Object> msg = t.getResult();
                if (msg == null) {
                    return Call.res(1);
                }
                msg.put("clrLgn", name(me));
                msg.put("msg", "");
                return Call.after(Store.write(msgPath, msg), Call.reply(0));
            });
        }));

        server.on("reportClanMsg", call -> {
            Map<String, Object> report = new HashMap<>();
            report.put("clanId", call.str("clanId"));
            report.put("msgId", call.str("msgId"));
            report.put("reporter", call.uid);
            return Call.after(Store.add("ServerClanReports", report), Call.reply(0));
        });
    }

    interface ClanEdit {
        Task<Object> apply(Map<String, Object> clan, Map<String, Object> me);
    }

    /**
     * Loads the caller's clan and runs the edit. 3: not this player's clan; 4: the edit needs a
     * leader or co-leader.
     */
    private static Task<Object> editClan(Call call, String clanId, boolean needsLead, ClanEdit edit) {
        return Store.read(CLANS + "/" + clanId).continueWithTask(task -> {
            Map<String, Object> clan = task.getResult();
            Map<String, Object> me = clan == null ? null : asMap(members(clan).get(call.uid));
            if (me == null) {
                return Call.res(3);
            }
            if (needsLead && Call.toInt(me.get("role")) < CO_LEADER) {
                return Call.res(4);
            }
            return edit.apply(clan, me);
        });
    }

    private static Task<Object> save(Call call, Map<String, Object> clan, Task<Void> then) {
        String clanId = String.valueOf(clan.get("clanId"));
        return Store.write(CLANS + "/" + clanId, clan)
                .continueWithTask(t -> then)
                .continueWithTask(t -> withClan(call, 0, clanId));
    }

    /** {res, clan} with the clan as ClanData reads it, from the caller's point of view. */
    private static Task<Object> withClan(Call call, int res, String clanId) {
        return Store.read(CLANS + "/" + clanId).continueWithTask(task ->
                ProFunctions.allPros().continueWith(pros -> {
                    Map<String, Object> stored = task.getResult();
                    if (stored == null) {
                        return (Object) Call.reply(1);
                    }
                    Map<String, Object> clan = new HashMap<>(stored);
                    List<Map<String, Object>> memberList = new ArrayList<>();
                    List<Map<String, Object>> proPlayers = new ArrayList<>();
                    for (Map.Entry<String, Object> entry : members(stored).entrySet()) {
                        Map<String, Object> m = new HashMap<>(asMap(entry.getValue()));
                        m.put("me", entry.getKey().equals(call.uid));
                        memberList.add(m);
                        Map<String, Object> pro = pros.getResult().get(entry.getKey());
                        if (pro != null) {
                            Map<String, Object> p = new HashMap<>();
                            p.put("memberId", entry.getKey());
                            p.put("ovr", Call.toInt(pro.get("ovr")));
                            p.put("colorsLong", Call.toLong(pro.get("colors")));
                            p.put("partsLong1", Call.toLong(pro.get("parts1")));
                            p.put("partsLong2", Call.toLong(pro.get("parts2")));
                            p.put("infosLong", Call.toLong(pro.get("infos")));
                            p.put("points", Call.toLong(pro.get("points")));
                            proPlayers.add(p);
                        }
                    }
                    clan.put("members", memberList);
                    clan.put("proPlayers", proPlayers);
                    Map<String, Object> reply = Call.reply(res);
                    reply.put("clan", clan);
                    return reply;
                }));
    }

    /** The caller's clan id, or null. */
    static Task<String> myClanId(Call call) {
        return Store.read(MiscFunctions.player(call)).continueWith(task -> {
            Map<String, Object> playerDoc = task.getResult();
            Object clanId = playerDoc == null ? null : playerDoc.get("clanId");
            return clanId == null ? null : String.valueOf(clanId);
        });
    }

    /** The stored clan of a player, or null. */
    static Task<Map<String, Object>> clanOf(String uid) {
        return Store.read("ServerPlayers/" + uid).continueWithTask(task -> {
            Object clanId = task.getResult() == null ? null : task.getResult().get("clanId");
            if (clanId == null) {
                return com.google.android.gms.tasks.Tasks.forResult((Map<String, Object>) null);
            }
            return Store.read(CLANS + "/" + clanId);
        });
    }

    private static Task<Void> setClanId(String uid, String clanId) {
        String path = "ServerPlayers/" + uid;
        return Store.read(path).continueWithTask(task -> {
            Map<String, Object> playerDoc = task.getResult() == null ? new HashMap<>() : task.getResult();
            if (clanId == null) {
                playerDoc.remove("clanId");
            } else {
                playerDoc.put("clanId", clanId);
            }
            return Store.write(path, playerDoc);
        });
    }

    private static Task<Void> log(String clanId, String memberId, int action, String lgn1, String lgn2, int donated) {
        Map<String, Object> entry = new HashMap<>();
        entry.put("memberId", memberId);
        entry.put("actionNum", action);
        entry.put("date", System.currentTimeMillis());
        entry.put("donated", donated);
        entry.put("daysL", 0);
        entry.put("lgn1", lgn1);
        entry.put("lgn2", lgn2);
        return Store.add("ClanLog/" + clanId + "/Log", entry);
    }

    /** Badges and kits arrive as decimal strings; names as numbers; open as a flag. */
    private static void putLook(Map<String, Object> clan, Call call) {
        for (String field : LOOK) {
            clan.put(field, call.lng(field));
        }
        clan.put("name1", call.integer("name1"));
        clan.put("name2", call.integer("name2"));
        Object open = call.get("open");
        clan.put("open", open instanceof Boolean ? ((Boolean) open ? 1 : 0) : Call.toInt(open));
    }

    private static Map<String, Object> member(String uid, String lgn, int role) {
        long now = System.currentTimeMillis();
        Map<String, Object> m = new HashMap<>();
        m.put("lgn", lgn);
        m.put("memberId", uid);
        m.put("joinDate", now);
        m.put("role", role);
        m.put("donated", 0);
        m.put("lastActiveDate", now);
        m.put("wins", 0);
        m.put("scored", 0);
        m.put("diff", 0);
        return m;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> members(Map<String, Object> clan) {
        Object members = clan.get("members");
        if (!(members instanceof Map)) {
            members = new HashMap<String, Object>();
            clan.put("members", members);
        }
        return (Map<String, Object>) members;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    private static String name(Map<String, Object> member) {
        return member == null || member.get("lgn") == null ? null : String.valueOf(member.get("lgn"));
    }

    private static Map<String, Object> onList(Map<String, Object> clan) {
        Map<String, Object> item = new HashMap<>();
        for (String field : LIST_FIELDS) {
            item.put(field, clan.get(field));
        }
        item.put("membersCount", members(clan).size());
        return item;
    }

    private static Map<String, Object> listReply(List<Map<String, Object>> clans, int page) {
        Map<String, Object> reply = Call.reply(0);
        reply.put("clans", clans);
        reply.put("seasonNum", 1);
        reply.put("pageNum", page);
        reply.put("remainingSeconds", (long) MiscFunctions.secondsToMidnight());
        return reply;
    }
}
