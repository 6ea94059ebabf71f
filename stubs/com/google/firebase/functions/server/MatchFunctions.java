// Part of the game-server stand-in (see GameServer): friendly and draft matches between two
// phones. Players who queue are paired: the server writes the match document ({F|D}Match/{id})
// with a shared seed, then each side's response document ({F|D}Resp/{responseKey}); the clients
// fill in their own halves and each simulates the match from the seed.
package com.google.firebase.functions.server;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

final class MatchFunctions {

    private static final String[] PRO_FIELDS = {"infos", "colors", "parts1", "parts2", "inventoryParts1", "inventoryParts2"};

    private MatchFunctions() {
    }

    static void register(GameServer server) {
        registerMode(server, "addToQueueFriendly", "cancelAddToQueueFriendly", "friendly", "FMatch", "FResp");
        registerMode(server, "addToQueryDraft", "cancelAddToQueryDraft", "draft", "DMatch", "DResp");

        // Nothing to check before an invitation with a pro player: 0 lets it go.
        server.on("startPreInvitation", call -> Call.res(0));

        // The request does not say whether the invitation was for a friendly or a draft match, so
        // the match document is created under both names; the clients use the one of their mode.
        server.on("acceptInvitation", call -> {
            String matchId = Store.newId();
            Map<String, Object> match = new HashMap<>();
            match.put("seed", call.integer("seed"));
            Map<String, Object> reply = Call.reply(0);
            reply.put("matchId", matchId);
            return Call.after(Queues.writeBoth("FMatch/" + matchId, match, "DMatch/" + matchId, new HashMap<>(match)), reply);
        });
    }

    private static void registerMode(GameServer server, String add, String cancel, String queue,
                                     String matchCollection, String responseCollection) {
        server.on(add, call -> {
            Map<String, Object> entry = new HashMap<>();
            entry.put("responseKey", call.str("responseKey"));
            entry.put("withPro", call.bool("withPro"));
            for (String field : PRO_FIELDS) {
                if (call.get(field) != null) {
                    entry.put(field, call.str(field));
                }
            }
            Map<String, Object> me = new HashMap<>(entry);
            me.put("uid", call.uid);
            return Queues.pairOrWait(queue, call.uid, entry).continueWithTask(task -> {
                Map<String, Object> partner = task.getResult();
                if (partner == null) {
                    return Call.res(0);
                }
                return Call.after(startMatch(matchCollection, responseCollection, partner, me), Call.reply(0));
            });
        });

        server.on(cancel, call -> Call.after(Queues.leave(queue, call.uid), Call.reply(0)));
    }

    /** side1 waited first and plays as 1; side2 joined and plays as 2. */
    private static Task<Void> startMatch(String matchCollection, String responseCollection,
                                         Map<String, Object> side1, Map<String, Object> side2) {
        String matchId = Store.newId();
        return ProFunctions.readPro((String) side1.get("uid")).continueWithTask(p1 ->
                ProFunctions.readPro((String) side2.get("uid")).continueWithTask(p2 -> {
                    Map<String, Object> match = new HashMap<>();
                    match.put("seed", Store.randomInt());
                    putPro(match, side1, p1.getResult(), "1", "parts1", "parts2");
                    putPro(match, side2, p2.getResult(), "2", "parts21", "parts22");
                    return Store.write(matchCollection + "/" + matchId, match);
                })).continueWithTask(task -> {
            task.getResult();
            return Queues.writeBoth(
                    responseCollection + "/" + side1.get("responseKey"), response(matchId, (String) side2.get("uid"), 1),
                    responseCollection + "/" + side2.get("responseKey"), response(matchId, (String) side1.get("uid"), 2));
        });
    }

    /**
     * The pro player's look comes from what the side sent; its overall from the pro the server
     * keeps for that player (none kept: the side plays without a pro).
     */
    private static void putPro(Map<String, Object> match, Map<String, Object> side, Map<String, Object> pro,
                               String n, String parts1Key, String parts2Key) {
        if (!Call.toBool(side.get("withPro")) || pro == null) {
            return;
        }
        match.put("ovr" + n, Call.toInt(pro.get("ovr")));
        match.put("sho" + n, 0);
        match.put("colors" + n, side.get("colors"));
        match.put("infos" + n, side.get("infos"));
        match.put(parts1Key, side.get("parts1"));
        match.put(parts2Key, side.get("parts2"));
    }

    static Map<String, Object> response(String matchId, String opponentUid, int num) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("matchId", matchId);
        doc.put("uid", opponentUid);
        doc.put("num", num);
        return doc;
    }
}
