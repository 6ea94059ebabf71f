// Part of the game-server stand-in (see GameServer): Champions. Players who queue are paired via
// CResp/{responseKey} and CMatch/{matchId}; each side sends its squad into the match document.
// The real server simulates the match and updates both records; this stand-in does not play
// matches: once both squads are in, the match is marked finished with no events (0-0) and the
// records stay as they were.
package com.google.firebase.functions.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ChampionsFunctions {

    private static final String QUEUE = "champions";
    private static final String STATS = "ServerChampions";
    private static final String[] SIDE_FIELDS = {"formation", "name", "badgeId", "kitId", "kitCdId", "squad", "evolutionBuffer"};

    private ChampionsFunctions() {
    }

    static void register(GameServer server) {
        server.on("addToQueueChampions", call -> {
            String myKey = Store.newId();
            int rand = Store.randomInt();
            Map<String, Object> entry = new HashMap<>();
            entry.put("responseKey", myKey);
            Map<String, Object> reply = Call.reply(0);
            reply.put("responseKey", myKey);
            reply.put("rand", rand);
            reply.put("squadMap", new HashMap<>());
            return Queues.pairOrWait(QUEUE, call.uid, entry).continueWithTask(task -> {
                Map<String, Object> partner = task.getResult();
                if (partner == null) {
                    return Call.done(reply);
                }
                String matchId = Store.newId();
                Map<String, Object> match = new HashMap<>();
                match.put("startTime", System.currentTimeMillis());
                match.put("seed", Store.randomInt());
                match.put("finished", false);
                match.put("res1", 0);
                match.put("res2", 0);
                return Call.after(Store.write("CMatch/" + matchId, match).continueWithTask(t -> {
                    t.getResult();
                    return Queues.writeBoth(
                            "CResp/" + partner.get("responseKey"), MatchFunctions.response(matchId, call.uid, 1),
                            "CResp/" + myKey, MatchFunctions.response(matchId, (String) partner.get("uid"), 2));
                }), reply);
            });
        });

        server.on("cancelAddToQueueChampions", call -> Call.after(Queues.leave(QUEUE, call.uid), Call.reply(0)));

        server.on("addFutChampSquad", call -> {
            String path = "CMatch/" + call.str("matchId");
            String n = String.valueOf(call.integer("num"));
            return Store.read(STATS + "/" + call.uid).continueWithTask(statsTask -> {
                Map<String, Object> stats = statsOf(statsTask.getResult());
                stats.put("name", call.str("name"));
                stats.put("badgeId", call.integer("badgeId"));
                return Store.write(STATS + "/" + call.uid, stats).continueWithTask(w ->
                        Store.read(path)).continueWithTask(task -> {
                    Map<String, Object> match = task.getResult();
                    if (match == null) {
                        return Call.res(1);
                    }
                    for (String field : SIDE_FIELDS) {
                        match.put(field + n, call.get(field));
                    }
                    match.put("form" + n, Call.toInt(stats.get("form")));
                    match.put("newForm" + n, Call.toInt(stats.get("form")));
                    for (String field : new String[]{"wins", "loses", "scored", "diff"}) {
                        match.put(field + n, Call.toInt(stats.get(field)));
                    }
                    if (call.bool("withPro")) {
                        Map<String, Object> pro = new HashMap<>();
                        pro.put("infos", call.str("infos"));
                        pro.put("parts1", call.str("parts1"));
                        pro.put("parts2", call.str("parts2"));
                        pro.put("colors", call.str("colors"));
                        pro.put("ovr", 0);
                        pro.put("attSho", 0);
                        match.put("pro" + n, pro);
                    }
                    if (match.get("squad1") != null && match.get("squad2") != null) {
                        match.put("result", new ArrayList<>());
                        match.put("finished", true);
                    }
                    return Call.after(Store.write(path, match), Call.reply(0));
                });
            });
        });

        server.on("getFutChampionsStats", call -> Store.read(STATS + "/" + call.uid).continueWith(task -> {
            Map<String, Object> stats = statsOf(task.getResult());
            Map<String, Object> reply = new HashMap<>();
            reply.put("champDay", Call.toInt(stats.get("champDay")));
            for (String field : new String[]{"wins", "loses", "scored", "diff"}) {
                reply.put(field, Call.toInt(stats.get(field)));
            }
            return reply;
        }));

        // Returns the record it closes and starts a new one.
        server.on("finishChampions", call -> Store.read(STATS + "/" + call.uid).continueWithTask(task -> {
            Map<String, Object> stats = statsOf(task.getResult());
            Map<String, Object> reply = new HashMap<>();
            reply.put("champDay", Call.toInt(stats.get("champDay")));
            reply.put("wins", Call.toInt(stats.get("wins")));
            reply.put("loses", Call.toInt(stats.get("loses")));
            Map<String, Object> fresh = statsOf(null);
            fresh.put("name", stats.get("name"));
            fresh.put("badgeId", stats.get("badgeId"));
            fresh.put("champDay", Call.toInt(stats.get("champDay")) + 1);
            return Call.after(Store.write(STATS + "/" + call.uid, fresh), reply);
        }));

        // Players who have sent a squad, most wins first.
        server.on("champGetTop100", call -> Store.all(STATS).continueWith(task -> {
            List<Map.Entry<String, Map<String, Object>>> entries = new ArrayList<>(task.getResult().entrySet());
            entries.sort((a, b) -> Call.toInt(b.getValue().get("wins")) - Call.toInt(a.getValue().get("wins")));
            List<Map<String, Object>> ranks = new ArrayList<>();
            int myRank = 0;
            for (int i = 0; i < entries.size() && i < 100; i++) {
                Map<String, Object> stats = entries.get(i).getValue();
                Map<String, Object> rank = new HashMap<>();
                rank.put("name", stats.get("name"));
                rank.put("orderNum", i + 1);
                rank.put("badgeId", Call.toInt(stats.get("badgeId")));
                for (String field : new String[]{"wins", "loses", "scored", "diff"}) {
                    rank.put(field, Call.toInt(stats.get(field)));
                }
                ranks.add(rank);
                if (entries.get(i).getKey().equals(call.uid)) {
                    myRank = i + 1;
                }
            }
            Map<String, Object> reply = new HashMap<>();
            reply.put("day", (int) MiscFunctions.today());
            reply.put("rank", myRank);
            reply.put("ranks", ranks);
            return reply;
        }));

        // Clans earn no champions results here (no matches are played), so the board is empty.
        server.on("champGetDailyClansTop100", call -> {
            Map<String, Object> ranks = new HashMap<>();
            ranks.put("top100", new ArrayList<>());
            Map<String, Object> reply = new HashMap<>();
            reply.put("ranks", ranks);
            return Call.done(reply);
        });
    }

    private static Map<String, Object> statsOf(Map<String, Object> stored) {
        Map<String, Object> stats = stored == null ? new HashMap<>() : stored;
        for (String field : new String[]{"champDay", "wins", "loses", "scored", "diff", "form"}) {
            if (!stats.containsKey(field)) {
                stats.put(field, 0);
            }
        }
        return stats;
    }
}
