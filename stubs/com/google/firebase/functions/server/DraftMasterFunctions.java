// Part of the game-server stand-in (see GameServer): Draft Master. Players who queue are paired
// via DMResp/{responseKey} and DMMatch/{matchId}; the seed names the drafts.csv line both draft
// from. Once both squads are in, the stand-in decides the match by the app's rule
// (DraftMatchPresenter): the higher overall wins, equal overalls go to the shorter time, else a
// draw. Both elo ratings move by a plain elo rule (the winner gains what the loser gives up), the
// result joins each side's five-result form, and both are kept in ServerDraftMaster for the next
// form read and the next match.
package com.google.firebase.functions.server;

import java.util.HashMap;
import java.util.Map;

final class DraftMasterFunctions {

    private static final String QUEUE = "draftMaster";
    private static final String PLAYERS = "ServerDraftMaster";
    /** The seed is a line of drafts.csv, so the asset must hold at least this many lines. */
    static final int DRAFT_LINES = 10;
    private static final int START_ELO = 1000;
    /** The most a match can move an elo rating. */
    private static final int ELO_K = 32;
    /** The form keeps this many results, one decimal digit each, the newest lowest. */
    private static final int FORM_KEPT = 100000;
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
                if (match.get("squad1") == null || match.get("squad2") == null) {
                    return Call.after(Store.write(path, match), Call.reply(0));
                }
                finish(match);
                // both players are kept before the match shows as finished
                return Call.after(Queues.writeBoth(
                        PLAYERS + "/" + match.get("uid1"), kept(match, "1"),
                        PLAYERS + "/" + match.get("uid2"), kept(match, "2"))
                        .continueWithTask(t -> {
                            t.getResult();
                            return Store.write(path, match);
                        }), Call.reply(0));
            });
        });
    }

    /**
     * Decides the match as the app does (result 3 win, 2 draw, 1 loss), moves both elo ratings and
     * adds the results to both forms.
     */
    private static void finish(Map<String, Object> match) {
        int byOverall = Integer.compare(Call.toInt(match.get("overall1")), Call.toInt(match.get("overall2")));
        int byTime = Integer.compare(Call.toInt(match.get("time2")), Call.toInt(match.get("time1")));
        int result1 = 2 + (byOverall != 0 ? byOverall : byTime);
        int elo1 = Call.toInt(match.get("eloRating1"));
        int elo2 = Call.toInt(match.get("eloRating2"));
        double expected1 = 1 / (1 + Math.pow(10, (elo2 - elo1) / 400.0));
        int change = (int) Math.round(ELO_K * ((result1 - 1) / 2.0 - expected1));
        match.put("newEloRating1", elo1 + change);
        match.put("newEloRating2", elo2 - change);
        match.put("newForm1", (Call.toInt(match.get("form1")) * 10 + result1) % FORM_KEPT);
        match.put("newForm2", (Call.toInt(match.get("form2")) * 10 + 4 - result1) % FORM_KEPT);
        match.put("finished", true);
    }

    /** A side's stored record after the match. */
    private static Map<String, Object> kept(Map<String, Object> match, String side) {
        Map<String, Object> player = new HashMap<>();
        player.put("eloRating", match.get("newEloRating" + side));
        player.put("form", match.get("newForm" + side));
        return player;
    }

    private static Map<String, Object> form(Map<String, Object> stored) {
        Map<String, Object> reply = new HashMap<>();
        reply.put("eloRating", stored == null ? START_ELO : Call.toInt(stored.get("eloRating")));
        reply.put("form", stored == null ? 0 : Call.toInt(stored.get("form")));
        return reply;
    }
}
