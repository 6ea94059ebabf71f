// Part of the game-server stand-in (see GameServer): Draft Master. Players who queue are paired
// via DMResp/{responseKey} and DMMatch/{matchId}; the seed names the drafts.csv line both draft
// from. The real server rates both squads and moves the elo ratings and form; this stand-in
// computes no result: once both squads are in, the match is finished with ratings and form
// unchanged.
package com.google.firebase.functions.server;

import java.util.HashMap;
import java.util.Map;

final class DraftMasterFunctions {

    private static final String QUEUE = "draftMaster";
    private static final String PLAYERS = "ServerDraftMaster";
    /** The seed is a line of drafts.csv, so the asset must hold at least this many lines. */
    static final int DRAFT_LINES = 10;
    private static final int START_ELO = 1000;
    /** The formation both sides draft for. */
    private static final String FORMATION = "4-4-2";

    private DraftMasterFunctions() {
    }

    static void register(GameServer server) {
        server.on("drareNoGetPlayerForm", call -> Store.read(PLAYERS + "/" + call.uid).continueWith(task -> form(task.getResult())));

        server.on("drareNoAddToQueue", call -> {
            Map<String, Object> entry = new HashMap<>();
            entry.put("responseKey", call.str("responseKey"));
            String myKey = call.str("responseKey");
            return Queues.pairOrWait(QUEUE, call.uid, entry).continueWithTask(task -> {
                Map<String, Object> partner = task.getResult();
                if (partner == null) {
                    return Call.res(0);
                }
                String uid1 = (String) partner.get("uid");
                String matchId = Store.newId();
                return Store.read(PLAYERS + "/" + uid1).continueWithTask(p1 ->
                        Store.read(PLAYERS + "/" + call.uid).continueWithTask(p2 -> {
                            Map<String, Object> form1 = form(p1.getResult());
                            Map<String, Object> form2 = form(p2.getResult());
                            Map<String, Object> match = new HashMap<>();
                            match.put("uid1", uid1);
                            match.put("uid2", call.uid);
                            match.put("startTime", System.currentTimeMillis());
                            match.put("seed", Store.randomInt(DRAFT_LINES));
                            match.put("formation", FORMATION);
                            match.put("eloRating1", form1.get("eloRating"));
                            match.put("eloRating2", form2.get("eloRating"));
                            match.put("form1", form1.get("form"));
                            match.put("form2", form2.get("form"));
                            match.put("finished", false);
                            return Store.write("DMMatch/" + matchId, match);
                        })).continueWithTask(t -> {
                    t.getResult();
                    return Call.after(Queues.writeBoth(
                            "DMResp/" + partner.get("responseKey"), MatchFunctions.response(matchId, call.uid, 1),
                            "DMResp/" + myKey, MatchFunctions.response(matchId, uid1, 2)), Call.reply(0));
                });
            });
        });

        server.on("drareNoCancelAddToQueue", call -> Call.after(Queues.leave(QUEUE, call.uid), Call.reply(0)));

        server.on("drareNoStartMatch", call -> {
            String path = "DMMatch/" + call.str("matchId");
            String n = String.valueOf(call.integer("num"));
            return Store.read(path).continueWithTask(task -> {
                Map<String, Object> match = task.getResult();
                if (match == null) {
                    return Call.res(1);
                }
                match.put("name" + n, call.str("name"));
                match.put("badgeId" + n, call.integer("badgeId"));
                Map<String, Object> reply = new HashMap<>();
                reply.put("eloRating", Call.toInt(match.get("eloRating" + n)));
                reply.put("form", Call.toInt(match.get("form" + n)));
                return Call.after(Store.write(path, match), reply);
            });
        });

        server.on("drareNoSendSquad", call -> {
            String path = "DMMatch/" + call.str("matchId");
            String n = String.valueOf(call.integer("num"));
            return Store.read(path).continueWithTask(task -> {
                Map<String, Object> match = task.getResult();
                if (match == null) {
                    return Call.res(1);
                }
                match.put("squad" + n, Call.toIntList(call.get("squad")));
                match.put("time" + n, call.integer("time"));
                match.put("overall" + n, call.integer("overall"));
                match.put("managerId" + n, call.integer("managerId"));
                if (match.get("squad1") != null && match.get("squad2") != null) {
                    for (String side : new String[]{"1", "2"}) {
                        match.put("newEloRating" + side, Call.toInt(match.get("eloRating" + side)));
                        match.put("newForm" + side, Call.toInt(match.get("form" + side)));
                    }
                    match.put("finished", true);
                }
                return Call.after(Store.write(path, match), Call.reply(0));
            });
        });
    }

    private static Map<String, Object> form(Map<String, Object> stored) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("eloRating", stored == null ? START_ELO : Call.toInt(stored.get("eloRating")));
        reply.put("form", stored == null ? 0 : Call.toInt(stored.get("form")));
        return reply;
    }
}
