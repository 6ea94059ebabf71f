// Part of the game-server stand-in (see GameServer): card trades. Players who queue are paired
// through their TResp3/{responseKey} documents; invitations land in Invitations/{code}/Trades;
// hellos go to Trade3/{matchId}/{uid}.
package com.google.firebase.functions.server;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Registers trade handlers on the given server that write Store documents and return replies built
 * by Call. Players who queue are matched through pairOrWait: a player who finds no partner gets a
 * reply alone, while the next player writes TResp3 documents for both keys with one shared
 * matchId, with the waiting partner as side 1 and the joiner as side 2. Accepting an invitation
 * reads and then deletes the inviter's pending entry before pairing the inviter as side 1, or
 * replies 3 when nothing is pending.
 */
final class TradeFunctions {

    private static final String QUEUE = "trade";
    private static final String INVITES = "ServerTradeInvites";

    private TradeFunctions() {
    }

    static void register(GameServer server) {
        server.on("addToQueueTrade", call -> {
            String myKey = Store.newId();
            Map<String, Object> entry = new HashMap<>();
            entry.put("responseKey", myKey);
            entry.put("rand", call.integer("rand"));
            return Queues.pairOrWait(QUEUE, call.uid, entry).continueWithTask(task -> {
                Map<String, Object> reply = Call.reply(0);
                reply.put("responseKey", myKey);
                Map<String, Object> partner = task.getResult();
                if (partner == null) {
                    return Call.done(reply);
                }
                return Call.after(pair(String.valueOf(partner.get("responseKey")), (String) partner.get("uid"), myKey, call.uid), reply);
            });
        });

        server.on("cancelAddToQueueTrade", call -> Call.after(Queues.leave(QUEUE, call.uid), Call.reply(0)));

        // The invitation goes where the invitee's client looks: under its uid or share code.
        server.on("addTradeInvitation", call -> {
            String key = Store.newId();
            Map<String, Object> invitation = new HashMap<>();
            invitation.put("responseKey", key);
            invitation.put("uid", call.uid);
            invitation.put("name", call.str("name"));
            invitation.put("badgeId", call.integer("badgeId"));
            invitation.put("withPro", false);
            invitation.put("version", call.integer("version"));
            invitation.put("timestamp", new Date());
            Map<String, Object> pending = new HashMap<>();
            pending.put("responseKey", key);
            pending.put("code", call.str("code"));
            Map<String, Object> reply = Call.reply(0);
            reply.put("responseKey", key);
            return Call.after(Queues.writeBoth(INVITES + "/" + call.uid, pending,
                    "Invitations/" + call.str("code") + "/Trades/" + call.uid, invitation), reply);
        });

        // 3: the inviter has no pending invitation any more.
        server.on("acceptTradeInvitation", call -> {
            String inviter = call.str("uid1");
            return Store.read(INVITES + "/" + inviter).continueWithTask(task -> {
                Map<String, Object> pending = task.getResult();
                if (pending == null) {
                    return Call.res(3);
                }
                String myKey = Store.newId();
                Map<String, Object> reply = Call.reply(0);
                reply.put("responseKey", myKey);
                return Call.after(Store.delete(INVITES + "/" + inviter).continueWithTask(t -> {
                    t.getResult();
                    return pair(String.valueOf(pending.get("responseKey")), inviter, myKey, call.uid);
                }), reply);
            });
        });

        server.on("sendHelloMessage", call -> {
            Map<String, Object> hello = new HashMap<>();
            hello.put("name", call.str("name"));
            hello.put("badgeId", call.integer("badgeId"));
            hello.put("wishlist", call.list("wishlist"));
            hello.put("timestamp", new Date());
            return Call.after(Store.add("Trade3/" + call.str("tradeKey") + "/" + call.str("opponentUid"), hello), Call.reply(0));
        });

        // The real server checks both offers against the players' collections and the reported
        // coin values before it completes a trade; this stand-in completes every trade (res 1).
        server.on("confirmAndCheckTrade", call -> {
            Map<String, Object> confirmation = new HashMap<>();
            confirmation.put("uid", call.uid);
            confirmation.put("cardIds", call.list("cardIds"));
            confirmation.put("cardGuids", call.list("cardGuids"));
            confirmation.put("oppCardsIds", call.list("oppCardsIds"));
            return Call.after(Store.write("ServerTrades/" + call.str("tradeId") + "/Confirmed/" + call.uid, confirmation), Call.reply(1));
        });

        server.on("addUsedCards", call -> {
            Map<String, Object> used = new HashMap<>();
            used.put("cardGuids", call.list("cardGuids"));
            return Call.after(Store.add("ServerPlayers/" + call.uid + "/UsedCards", used), Call.reply(0));
        });
    }

    /** Tells both sides of a new trade who the other is: the first is side 1, the second side 2. */
    private static com.google.android.gms.tasks.Task<Void> pair(String firstKey, String firstUid, String secondKey, String secondUid) {
        String matchId = Store.newId();
        return Queues.writeBoth("TResp3/" + firstKey, response(secondUid, matchId, 1),
                "TResp3/" + secondKey, response(firstUid, matchId, 2));
    }

    private static Map<String, Object> response(String opponentUid, String matchId, int num) {
        Map<String, Object> doc = new HashMap<>();
        doc.put("uid", opponentUid);
        doc.put("matchId", matchId);
        doc.put("num", num);
        doc.put("tradeLevel", 0);
        return doc;
    }
}
