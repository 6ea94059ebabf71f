// Part of the game-server stand-in (see GameServer): the player's own pro player. The server
// copy is kept in ServerPros/{uid} (look and inventory as the client encodes them, skill trees,
// exp, points). The real server rewards tasks and rates the pro; this stand-in stores what the
// client sends, charges a bought part its price, moves other points only by the amounts the
// request names, and leaves the overall as stored.
package com.google.firebase.functions.server;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

final class ProFunctions {

    private static final String PROS = "ServerPros";
    private static final String[] LOOK = {"colors", "infos", "parts1", "parts2", "inventoryParts1", "inventoryParts2"};
    /** Tasks a player may claim per day, as the client counts them. */
    private static final int TASKS_PER_DAY = 4;

    private ProFunctions() {
    }

    static void register(GameServer server) {
        // 1: no pro player saved yet. Clan fields come along when the player is in a clan.
        server.on("getRenraNexWithClan", call -> readPro(call.uid).continueWithTask(task -> {
            Map<String, Object> pro = task.getResult();
            if (pro == null) {
                return Call.res(1);
            }
            return ClanFunctions.clanOf(call.uid).continueWith(c -> {
                Map<String, Object> reply = proReply(0, pro);
                Map<String, Object> clan = c.getResult();
                if (clan != null) {
                    reply.put("clanName1", Call.toInt(clan.get("name1")));
                    reply.put("clanName2", Call.toInt(clan.get("name2")));
                    reply.put("clanBadge1", Call.toLong(clan.get("badge1")));
                    reply.put("clanBadge2", Call.toLong(clan.get("badge2")));
                    reply.put("clanBadge3", Call.toLong(clan.get("badge3")));
                    reply.put("clanUpg2Lvl", Call.toInt(clan.get("upgrade2Lvl")));
                    reply.put("clanUpg3Lvl", Call.toInt(clan.get("upgrade3Lvl")));
                }
                return (Object) reply;
            });
        }));

        server.on("saveRenraNex", call -> readPro(call.uid).continueWithTask(task -> {
            Map<String, Object> pro = task.getResult() == null ? newPro() : task.getResult();
            putLook(pro, call);
            Map<String, Object> reply = proReply(0, pro);
            reply.put("res", true);
            return Call.after(Store.write(PROS + "/" + call.uid, pro), reply);
        }));

        // 0 bought for the part's price (the new inventory is the one the client sends), 2 points
        // short, -1 no pro player.
        server.on("buyRenraNexItem", call -> readPro(call.uid).continueWithTask(task -> {
            Map<String, Object> pro = task.getResult();
            if (pro == null) {
                return Call.done(pointsReply(-1, 0));
            }
            long points = Call.toLong(pro.get("points"));
            long price = app.renranex.PartRegistry.getPartByIdAndTypeId(call.integer("itemIndex"),
                    call.integer("partTypeId")).computeValue();
            if (points < price) {
                return Call.done(pointsReply(2, (int) points));
            }
            pro.put("points", points - price);
            for (String field : new String[]{"parts1", "inventoryParts1", "inventoryParts2"}) {
                pro.put(field, call.str(field));
            }
            Map<String, Object> reply = proReply(0, pro);
            return Call.after(Store.write(PROS + "/" + call.uid, pro), reply);
        }));

        // 0 sold: the price the client names is added to the points; -1 no pro player.
        server.on("sellRenraNexItem", call -> readPro(call.uid).continueWithTask(task -> {
            Map<String, Object> pro = task.getResult();
            if (pro == null) {
                return Call.done(pointsReply(-1, 0));
            }
            pro.put("points", Call.toLong(pro.get("points")) + call.integer("price"));
            return Call.after(Store.write(PROS + "/" + call.uid, pro), proReply(0, pro));
        }));

        // 0 bought, 1 node already owned. Skill points are the client's count; none are kept here.
        server.on("buyRenraNexSkillNode", call -> readPro(call.uid).continueWithTask(task -> {
            Map<String, Object> pro = task.getResult() == null ? newPro() : task.getResult();
            String field = "skillTree" + call.integer("branchNum");
            long nodes = Call.toLong(pro.get(field));
            long bit = 1L << (call.integer("nodeNum") & 63);
            Map<String, Object> reply = Call.reply((nodes & bit) != 0 ? 1 : 0);
            reply.put("skillPoints", 0);
            if ((nodes & bit) != 0) {
                return Call.done(reply);
            }
            pro.put(field, nodes | bit);
            return Call.after(Store.write(PROS + "/" + call.uid, pro), reply);
        }));

        // 0: the shop may be refreshed today (once per day, UTC).
        server.on("canRefreshShop", call -> Store.read(MiscFunctions.player(call)).continueWith(task -> {
            boolean used = task.getResult() != null && Call.toLong(task.getResult().get("shopRefreshDay")) == MiscFunctions.today() + 1;
            Map<String, Object> reply = Call.reply(used ? 1 : 0);
            reply.put("remainingSeconds", MiscFunctions.secondsToMidnight());
            return reply;
        }));

        server.on("claimRefreshShop", call -> Store.read(MiscFunctions.player(call)).continueWithTask(task -> {
            Map<String, Object> playerDoc = task.getResult() == null ? new HashMap<>() : task.getResult();
            if (Call.toLong(playerDoc.get("shopRefreshDay")) == MiscFunctions.today() + 1) {
                return Call.res(1);
            }
            // Stored as day + 1 so that a missing field (0) never matches.
            playerDoc.put("shopRefreshDay", MiscFunctions.today() + 1);
            return Call.after(Store.write(MiscFunctions.player(call), playerDoc), Call.reply(0));
        }));

        server.on("canRefreshTasks", call -> Store.read(MiscFunctions.player(call)).continueWith(task -> {
            int count = tasksToday(task.getResult());
            Map<String, Object> reply = Call.reply(count < TASKS_PER_DAY ? 0 : 1);
            reply.put("count", count);
            reply.put("remainingSeconds", MiscFunctions.secondsToMidnight());
            return reply;
        }));

        // 10: claimed, with the updated pro player (points and exp as the request names them, the
        // inventory as the client sends it); 0: skipped, nothing granted.
        server.on("claimTaskNew", call -> Store.read(MiscFunctions.player(call)).continueWithTask(task -> {
            Map<String, Object> playerDoc = task.getResult() == null ? new HashMap<>() : task.getResult();
            int count = tasksToday(playerDoc) + 1;
            playerDoc.put("tasksDay", MiscFunctions.today() + 1);
            playerDoc.put("tasksCount", count);
            return Store.write(MiscFunctions.player(call), playerDoc).continueWithTask(w -> readPro(call.uid)).continueWithTask(p -> {
                Map<String, Object> pro = p.getResult();
                if (call.bool("skipped") || pro == null) {
                    Map<String, Object> reply = Call.reply(0);
                    reply.put("count", count);
                    return Call.done(reply);
                }
                pro.put("points", Call.toLong(pro.get("points")) + call.integer("points"));
                pro.put("exp", Call.toInt(pro.get("exp")) + call.integer("exp"));
                for (String field : new String[]{"parts1", "inventoryParts1", "inventoryParts2"}) {
                    pro.put(field, call.str(field));
                }
                Map<String, Object> reply = proReply(10, pro);
                reply.put("count", count);
                reply.put("exp", call.integer("exp"));
                reply.put("points", (int) call.integer("points"));
                reply.put("pointsBonus", 0);
                reply.put("expBonus", 0);
                return Call.after(Store.write(PROS + "/" + call.uid, pro), reply);
            });
        }));
    }

    /** The stored pro of a player, or null. */
    static Task<Map<String, Object>> readPro(String uid) {
        if (uid == null) {
            return Tasks.forResult(null);
        }
        return Store.read(PROS + "/" + uid);
    }

    static Task<Map<String, Map<String, Object>>> allPros() {
        return Store.all(PROS);
    }

    /** Moves a player's pro points by delta (no pro: nothing to move). */
    static Task<Void> addPoints(String uid, int delta) {
        return readPro(uid).continueWithTask(task -> {
            Map<String, Object> pro = task.getResult();
            if (pro == null) {
                return Tasks.forResult(null);
            }
            pro.put("points", Call.toLong(pro.get("points")) + delta);
            return Store.write(PROS + "/" + uid, pro);
        });
    }

    private static int tasksToday(Map<String, Object> playerDoc) {
        if (playerDoc == null || Call.toLong(playerDoc.get("tasksDay")) != MiscFunctions.today() + 1) {
            return 0;
        }
        return Call.toInt(playerDoc.get("tasksCount"));
    }

    private static Map<String, Object> newPro() {
        Map<String, Object> pro = new HashMap<>();
        for (String field : LOOK) {
            pro.put(field, "0");
        }
        for (int i = 1; i <= 6; i++) {
            pro.put("skillTree" + i, 0L);
        }
        pro.put("exp", 0);
        pro.put("points", 0L);
        pro.put("ovr", 0);
        return pro;
    }

    private static void putLook(Map<String, Object> pro, Call call) {
        for (String field : LOOK) {
            if (call.get(field) != null) {
                pro.put(field, call.str(field));
            }
        }
    }

    /** RenraNexResult's fields (numbers; the look travels as decimal strings and is parsed). */
    private static Map<String, Object> proReply(int res, Map<String, Object> pro) {
        Map<String, Object> reply = Call.reply(res);
        for (String field : LOOK) {
            reply.put(field, Call.toLong(pro.get(field)));
        }
        for (int i = 1; i <= 6; i++) {
            reply.put("skillTree" + i, Call.toLong(pro.get("skillTree" + i)));
        }
        reply.put("exp", Call.toInt(pro.get("exp")));
        reply.put("points", (int) Call.toLong(pro.get("points")));
        reply.put("ovr", Call.toInt(pro.get("ovr")));
        return reply;
    }

    private static Map<String, Object> pointsReply(int res, int points) {
        Map<String, Object> reply = Call.reply(res);
        reply.put("points", points);
        return reply;
    }
}
