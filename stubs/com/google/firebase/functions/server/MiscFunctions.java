// Part of the game-server stand-in (see GameServer): version check, server date, codes, content
// updates, daily reward, lightning rounds and the training camp.
package com.google.firebase.functions.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

final class MiscFunctions {

    /** Five-day daily-reward track, as the client shows it. */
    private static final int REWARD_DAYS = 5;

    private MiscFunctions() {
    }

    static void register(GameServer server) {
        // res 1 tells the client its version is current.
        server.onOpen("sayHi", call -> Call.res(1));

        server.onOpen("getCurrentDate", call -> {
            Map<String, Object> reply = new HashMap<>();
            reply.put("res", System.currentTimeMillis());
            return Call.done(reply);
        });

        // The codes are those the operator keeps in Codes/<code> (forAll, and pack, cardId or
        // coins); any other code is unknown. None are kept by default.
        server.onOpen("checkCode", call -> Store.read("Codes/" + call.str("code")).continueWith(task -> {
            Map<String, Object> reply = task.getResult() == null ? new HashMap<>() : task.getResult();
            reply.put("res", task.getResult() != null);
            reply.putIfAbsent("forAll", false);
            return reply;
        }));

        // The content the operator publishes in CardUpdates (one document per pack, in the shape
        // the client reads) newer than the client's version: none by default. No required upgrade.
        server.onOpen("checkForCards", MiscFunctions::update);
        server.onOpen("checkForCardsTest", MiscFunctions::update);

        server.on("getRewardDay", call -> Store.read(player(call)).continueWith(task -> {
            Map<String, Object> reply = new HashMap<>();
            int[] state = rewardState(task.getResult());
            reply.put("day", state[0]);
            reply.put("avail", state[1] == 1);
            return reply;
        }));

        server.on("checkDailyRewardDay", call -> Store.read(player(call)).continueWith(task -> {
            int[] state = rewardState(task.getResult());
            Map<String, Object> reply = new HashMap<>();
            reply.put("res", state[1] == 1 && state[0] == call.integer("day"));
            return reply;
        }));

        // Coins are what the client grants itself; the server only records the claim.
        server.on("claimDailyRewardDay", call -> Store.read(player(call)).continueWithTask(task -> {
            Map<String, Object> playerDoc = task.getResult() == null ? new HashMap<>() : task.getResult();
            int[] state = rewardState(playerDoc);
            if (state[1] != 1 || state[0] != call.integer("day")) {
                Map<String, Object> reply = new HashMap<>();
                reply.put("res", false);
                reply.put("coins", 0);
                return Call.done(reply);
            }
            playerDoc.put("rewardDay", state[0]);
            playerDoc.put("rewardDate", today());
            Map<String, Object> reply = new HashMap<>();
            reply.put("res", true);
            reply.put("coins", 0);
            return Call.after(Store.write(player(call), playerDoc), reply);
        }));

        server.onOpen("checkLightingRound", call -> Call.done(lightingRoundReply("res")));

        server.on("evoCampGetList", call -> Store.all(camp(call)).continueWith(task -> {
            List<Map<String, Object>> groups = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Map<String, Object> entry : task.getResult().values()) {
                Map<String, Object> group = new HashMap<>();
                group.put("groupId", Call.toInt(entry.get("groupId")));
                group.put("lvl", Call.toInt(entry.get("lvl")));
                group.put("seconds", (int) ((now - Call.toLong(entry.get("levelStart"))) / 1000));
                groups.add(group);
            }
            Map<String, Object> reply = Call.reply(0);
            reply.put("groups", groups);
            return reply;
        }));

        server.on("evoCampStart", call -> {
            Map<String, Object> entry = new HashMap<>();
            entry.put("groupId", call.integer("groupId"));
            entry.put("lvl", 0);
            entry.put("levelStart", System.currentTimeMillis());
            return Call.after(Store.write(camp(call) + "/" + call.integer("groupId"), entry), Call.reply(0));
        });

        // The real server checks the level's duration (or the speed-up) before granting a level;
        // the level lengths live in the client's data, so this stand-in grants every claim.
        server.on("evoCampClaimLevel", call -> {
            String path = camp(call) + "/" + call.integer("groupId");
            return Store.read(path).continueWithTask(task -> {
                Map<String, Object> entry = task.getResult();
                if (entry == null) {
                    return Call.res(1);
                }
                entry.put("lvl", Call.toInt(entry.get("lvl")) + 1);
                entry.put("levelStart", System.currentTimeMillis());
                return Call.after(Store.write(path, entry), Call.reply(0));
            });
        });
    }

    static String player(Call call) {
        return "ServerPlayers/" + call.uid;
    }

    private static String camp(Call call) {
        return "ServerPlayers/" + call.uid + "/EvoCamp";
    }

    static long today() {
        return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis());
    }

    static int secondsToMidnight() {
        long dayMs = TimeUnit.DAYS.toMillis(1);
        return (int) ((dayMs - System.currentTimeMillis() % dayMs) / 1000);
    }

    /**
     * {day, available}: the day after the last claimed one (1 after day 5 or after a missed day),
     * open once per calendar day (UTC).
     */
    private static int[] rewardState(Map<String, Object> playerDoc) {
        if (playerDoc == null || !playerDoc.containsKey("rewardDate")) {
            return new int[]{1, 1};
        }
        long last = Call.toLong(playerDoc.get("rewardDate"));
        int lastDay = Call.toInt(playerDoc.get("rewardDay"));
        long today = today();
        if (last == today) {
            return new int[]{lastDay, 0};
        }
        if (last == today - 1 && lastDay < REWARD_DAYS) {
            return new int[]{lastDay + 1, 1};
        }
        return new int[]{1, 1};
    }

    private static com.google.android.gms.tasks.Task<Object> update(Call call) {
        return Store.all("CardUpdates").continueWith(task -> {
            List<Map<String, Object>> packs = new ArrayList<>();
            for (Map<String, Object> pack : task.getResult().values()) {
                if (Call.toInt(pack.get("version")) > call.integer("version")) {
                    packs.add(pack);
                }
            }
            packs.sort((a, b) -> Integer.compare(Call.toInt(a.get("version")), Call.toInt(b.get("version"))));
            Map<String, Object> reply = new HashMap<>();
            reply.put("upgrade", false);
            reply.put("directionUp", false);
            reply.put("data", packs);
            return reply;
        });
    }

    /**
     * A running lightning round, ending at midnight UTC, one round id per day. Which packs a round
     * sells is the operator's choice; this one sells three gold packs.
     */
    static Map<String, Object> lightingRoundReply(String key) {
        Map<String, Object> pack = new HashMap<>();
        pack.put("pack", "gold");
        pack.put("count", 3);
        List<Map<String, Object>> packs = new ArrayList<>();
        packs.add(pack);
        Map<String, Object> round = new HashMap<>();
        round.put("inLightingRound", true);
        round.put("roundId", String.valueOf(today()));
        round.put("remaining", secondsToMidnight());
        round.put("packs", packs);
        round.put("hasNeverVersion", false);
        Map<String, Object> reply = Call.reply(0);
        reply.put(key, round);
        return reply;
    }
}
