// Part of the game-server stand-in (see GameServer): 16-player tournaments. Joining players fill
// a room TourRoom/{room}/players/{0..15}; each learns its room through TourResp/{respKey}. The
// real server plays the bracket; this stand-in decides no match: when a room is full it writes
// the scores document "s" with every match 1-0 to the first-listed side.
package com.google.firebase.functions.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class TournamentFunctions {

    /** The tournament ids the client knows (app TournamentRegistry); all are open every day. */
    private static final int[] TOURNAMENTS = {2, 20, 26, 6, 3, 5, 7, 25, 1, 22, 23, 24, 8, 9, 10, 12, 37, 32, 33,
            39, 38, 29, 30, 40, 41, 11, 14, 13, 17, 19, 21, 18, 4};
    private static final int VERSION = 1;
    private static final int ROOM_SIZE = 16;
    private static final int WAIT_FOR_PLAYERS = 1;
    private static final String ROOMS = "ServerTourRooms";

    private TournamentFunctions() {
    }

    static void register(GameServer server) {
        server.on("getTournaments", call -> Store.read(MiscFunctions.player(call)).continueWith(task -> {
            Map<String, Object> playerDoc = task.getResult();
            Map<?, ?> joined = playerDoc != null && playerDoc.get("tournamentRooms") instanceof Map
                    ? (Map<?, ?>) playerDoc.get("tournamentRooms") : new HashMap<>();
            List<Map<String, Object>> list = new ArrayList<>();
            for (int id : TOURNAMENTS) {
                Map<String, Object> item = new HashMap<>();
                item.put("n", id);
                Object room = joined.get(String.valueOf(id));
                if (room != null) {
                    item.put("s", WAIT_FOR_PLAYERS);
                    item.put("r", String.valueOf(room));
                }
                list.add(item);
            }
            Map<String, Object> reply = new HashMap<>();
            reply.put("version", VERSION);
            reply.put("secondsLeft", MiscFunctions.secondsToMidnight());
            reply.put("uid", call.uid);
            reply.put("tournaments", list);
            return reply;
        }));

        server.on("checkTournamentStatus", call -> Call.res(0));

        server.on("increaseTournamentRound", call -> Call.res(0));

        // Trophies won in full rooms (see awardTrophy), per tournament id.
        server.on("getTournamentTrophies", call -> Store.read(MiscFunctions.player(call)).continueWith(task -> {
            Map<String, Object> playerDoc = task.getResult();
            Map<String, Object> reply = new HashMap<>();
            reply.put("trophies", playerDoc != null && playerDoc.get("trophies") instanceof Map
                    ? playerDoc.get("trophies") : new HashMap<>());
            return reply;
        }));

        server.on("addToQueueTournaments", call -> {
            int num = call.integer("tournamentNum");
            String respKey = Store.newId();
            return Store.read(ROOMS + "/" + num).continueWithTask(task -> {
                Map<String, Object> state = task.getResult() == null ? new HashMap<>() : task.getResult();
                int roomNo = Call.toInt(state.get("room"));
                int count = Call.toInt(state.get("count"));
                if (count >= ROOM_SIZE) {
                    roomNo++;
                    count = 0;
                }
                String room = "T" + num + "_" + roomNo;
                state.put("room", roomNo);
                state.put("count", count + 1);
                int slot = count;
                boolean full = count + 1 == ROOM_SIZE;

                Map<String, Object> status = new HashMap<>();
                status.put("s", WAIT_FOR_PLAYERS);
                status.put("r", room);
                Map<String, Object> reply = Call.reply(0);
                reply.put("respKey", respKey);
                return Store.write(ROOMS + "/" + num, state)
                        .continueWithTask(t -> Store.write("TourRoom/" + room + "/players/" + slot, queuePlayer(call)))
                        .continueWithTask(t -> Store.write("TourResp/" + respKey, status))
                        .continueWithTask(t -> rememberRoom(call, num, room))
                        .continueWithTask(t -> {
                            t.getResult();
                            return full ? Store.write("TourRoom/" + room + "/players/s", scores())
                                    .continueWithTask(w -> awardTrophy(room, num)) : Queues.none();
                        })
                        .continueWith(t -> {
                            t.getResult();
                            return (Object) reply;
                        });
            });
        });
    }

    private static com.google.android.gms.tasks.Task<Void> rememberRoom(Call call, int num, String room) {
        return Store.read(MiscFunctions.player(call)).continueWithTask(task -> {
            Map<String, Object> playerDoc = task.getResult() == null ? new HashMap<>() : task.getResult();
            Map<String, Object> rooms = new HashMap<>();
            if (playerDoc.get("tournamentRooms") instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) playerDoc.get("tournamentRooms")).entrySet()) {
                    rooms.put(String.valueOf(e.getKey()), e.getValue());
                }
            }
            rooms.put(String.valueOf(num), room);
            playerDoc.put("tournamentRooms", rooms);
            return Store.write(MiscFunctions.player(call), playerDoc);
        });
    }

    /** The bracket's winner is slot 0 (every match goes to the first-listed side): one trophy more. */
    private static com.google.android.gms.tasks.Task<Void> awardTrophy(String room, int num) {
        return Store.read("TourRoom/" + room + "/players/0").continueWithTask(task -> {
            String winner = "ServerPlayers/" + task.getResult().get("u");
            return Store.read(winner).continueWithTask(read -> {
                Map<String, Object> playerDoc = read.getResult() == null ? new HashMap<>() : read.getResult();
                Map<String, Object> trophies = new HashMap<>();
                if (playerDoc.get("trophies") instanceof Map) {
                    for (Map.Entry<?, ?> e : ((Map<?, ?>) playerDoc.get("trophies")).entrySet()) {
                        trophies.put(String.valueOf(e.getKey()), e.getValue());
                    }
                }
                trophies.put(String.valueOf(num), Call.toInt(trophies.get(String.valueOf(num))) + 1);
                playerDoc.put("trophies", trophies);
                return Store.write(winner, playerDoc);
            });
        });
    }

    /** The entry in the field names the client reads (QueuePlayer's property names). */
    private static Map<String, Object> queuePlayer(Call call) {
        Map<String, Object> p = new HashMap<>();
        p.put("p", Call.toIntList(call.get("players")));
        p.put("k", call.lng("kitId"));
        p.put("k2", call.lng("kitCdId"));
        p.put("u", call.uid);
        p.put("n", call.str("teamName"));
        p.put("f", call.str("formation"));
        p.put("t", call.integer("tournamentNum"));
        p.put("c", call.integer("flag"));
        p.put("ev", Call.toIntList(call.get("evolutionBuffer")));
        p.put("seed", Store.randomInt());
        if (call.bool("withPro")) {
            p.put("pc", call.str("colors"));
            p.put("pi", call.str("infos"));
            p.put("pp1", call.str("parts1"));
            p.put("pp2", call.str("parts2"));
            p.put("ps", 0);
            p.put("pn", 0);
            p.put("po", 0);
        }
        return p;
    }

    /** 8 + 4 + 2 + 1 matches, each 1-0 (see the file comment). */
    private static Map<String, Object> scores() {
        List<Long> scores = new ArrayList<>();
        for (int i = 0; i < ROOM_SIZE - 1; i++) {
            scores.add(1L);
            scores.add(0L);
        }
        Map<String, Object> doc = new HashMap<>();
        doc.put("scores", scores);
        return doc;
    }
}
