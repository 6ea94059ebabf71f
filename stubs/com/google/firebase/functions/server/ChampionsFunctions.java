// Part of the game-server stand-in (see GameServer): Champions. Players who queue are paired via
// CResp/{responseKey} and CMatch/{matchId}; each side sends its squad into the match document.
// The real server simulates the match; this stand-in decides it plainly once both squads are in:
// the higher squad rating (the overall each side sends) wins 1-0, equal ratings draw 0-0, and each
// player's games, wins, draws and losses are kept in ServerChampions/{uid}.
package com.google.firebase.functions.server;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registers the Champions handlers on the server, each chaining Store reads and writes as tasks so
 * that the reply comes only after its writes finish. Queueing answers at once with the caller's
 * own response key when no partner is waiting; otherwise it creates the match document and then
 * writes both response documents. A squad call first saves the caller's name and badge into their
 * record, then copies the side fields into the match with the side number as suffix, for example
 * squad2 and overall2 for num 2. Once squad1 and squad2 are both present, decide and then record
 * for side 1 and side 2 run in turn before the match is written. statsOf fills missing counters
 * with 0, so a new player reads as all zeros, and finishChampions replaces the record with a fresh
 * one that keeps the name and badge and raises champDay by one. The top-100 list sorts every
 * stored record by wins.
 */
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
                    match.put("uid" + n, call.uid);
                    match.put("overall" + n, call.integer("overall"));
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
                    Task<Void> decided = match.get("squad1") != null && match.get("squad2") != null
                            ? decide(match) : Tasks.forResult(null);
                    return decided.continueWithTask(d -> Call.after(Store.write(path, match), Call.reply(0)));
                });
            });
        });

        server.on("getFutChampionsStats", call -> Store.read(STATS + "/" + call.uid).continueWith(task -> {
            Map<String, Object> stats = statsOf(task.getResult());
            Map<String, Object> reply = new HashMap<>();
            reply.put("champDay", Call.toInt(stats.get("champDay")));
            for (String field : new String[]{"games", "wins", "draws", "loses", "scored", "diff"}) {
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

        // Clans' daily champions results are not kept here, so the board is empty.
        server.on("champGetDailyClansTop100", call -> {
            Map<String, Object> ranks = new HashMap<>();
            ranks.put("top100", new ArrayList<>());
            Map<String, Object> reply = new HashMap<>();
            reply.put("ranks", ranks);
            return Call.done(reply);
        });
    }

    /** Finishes the match: the side with the higher overall scores once; both records move. */
    private static Task<Void> decide(Map<String, Object> match) {
        int outcome = Integer.compare(Call.toInt(match.get("overall1")), Call.toInt(match.get("overall2")));
        List<Object> result = new ArrayList<>();
        if (outcome != 0) {
            List<Integer> squad = Call.toIntList(match.get(outcome > 0 ? "squad1" : "squad2"));
            int scorer = 0;
            // an outfield starter: the replay numbers the scorer in slot i as 11 - i, and 1 is the keeper's
            for (int i = Math.min(9, squad.size() - 1); i >= 0 && scorer <= 0; i--) {
                scorer = squad.get(i) == null ? 0 : squad.get(i);
            }
            Map<String, Object> goal = new HashMap<>();
            goal.put("minute", 45);
            goal.put("type", 0);
            goal.put("cardId", scorer);
            goal.put("forFirstTeam", outcome > 0);
            goal.put("pos", "ST");
            result.add(goal);
        }
        match.put("result", result);
        match.put("finished", true);
        return record(match, "1", outcome).continueWithTask(t -> record(match, "2", -outcome));
    }

    /** Adds the match to side n's record (outcome 1 won, 0 drawn, -1 lost) and to the match. */
    private static Task<Void> record(Map<String, Object> match, String n, int outcome) {
        String path = STATS + "/" + match.get("uid" + n);
        return Store.read(path).continueWithTask(task -> {
            Map<String, Object> stats = statsOf(task.getResult());
            String field = outcome > 0 ? "wins" : outcome < 0 ? "loses" : "draws";
            stats.put(field, Call.toInt(stats.get(field)) + 1);
            stats.put("games", Call.toInt(stats.get("games")) + 1);
            stats.put("scored", Call.toInt(stats.get("scored")) + Math.max(0, outcome));
            stats.put("diff", Call.toInt(stats.get("diff")) + outcome);
            for (String f : new String[]{"wins", "loses", "scored", "diff"}) {
                match.put(f + n, Call.toInt(stats.get(f)));
            }
            return Store.write(path, stats);
        });
    }

    private static Map<String, Object> statsOf(Map<String, Object> stored) {
        Map<String, Object> stats = stored == null ? new HashMap<>() : stored;
        for (String field : new String[]{"champDay", "games", "wins", "draws", "loses", "scored", "diff", "form"}) {
            if (!stats.containsKey(field)) {
                stats.put(field, 0);
            }
        }
        return stats;
    }
}
