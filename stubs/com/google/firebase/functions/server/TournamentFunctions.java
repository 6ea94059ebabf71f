// Part of the game-server stand-in (see GameServer): 16-player tournaments. Joining players fill
// a room TourRoom/{room}/players/{0..15}; each learns its room through TourResp/{respKey}. The
// real server plays the bracket; this stand-in decides each match plainly when a room is full: the
// squad with the higher sum of card ratings wins 1-0, equal sums are 1-1 and the second-listed side
// goes on, as the app's MatchResult.getWinnerIndex has it (no penalties are sent). It writes the
// scores document "s" and gives the trophy to the room's winner.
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
                            return full ? Store.all("TourRoom/" + room + "/players").continueWithTask(all -> {
                                List<Long> scores = new ArrayList<>();
                                Map<String, Object> winner = play(all.getResult(), scores);
                                Map<String, Object> doc = new HashMap<>();
                                doc.put("scores", scores);
                                return Store.write("TourRoom/" + room + "/players/s", doc)
                                        .continueWithTask(w -> awardTrophy(winner, num));
                            }) : Queues.none();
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

    /** One trophy more for the room's winner. */
    private static com.google.android.gms.tasks.Task<Void> awardTrophy(Map<String, Object> winnerEntry, int num) {
        String winner = "ServerPlayers/" + winnerEntry.get("u");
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

    /**
     * Plays the full room's bracket (slots 2k and 2k+1 meet, winners in order meet next): 8 + 4 + 2
     * + 1 matches, their scores added in that order. Returns the winner's entry.
     */
    private static Map<String, Object> play(Map<String, Map<String, Object>> room, List<Long> scores) {
        List<Map<String, Object>> alive = new ArrayList<>();
        for (int i = 0; i < ROOM_SIZE; i++) {
            alive.add(room.get(String.valueOf(i)));
        }
        while (alive.size() > 1) {
            List<Map<String, Object>> next = new ArrayList<>();
            for (int i = 0; i < alive.size(); i += 2) {
                int a = strength(alive.get(i));
                int b = strength(alive.get(i + 1));
                scores.add(a >= b ? 1L : 0L);
                scores.add(a <= b ? 1L : 0L);
                next.add(a > b ? alive.get(i) : alive.get(i + 1));
            }
            alive = next;
        }
        return alive.get(0);
    }

    /** The sum of the ratings of the entry's cards (a pro slot, -1, counts its overall). */
    private static int strength(Map<String, Object> entry) {
        int sum = Call.toInt(entry.get("po"));
        for (int id : Call.toIntList(entry.get("p"))) {
            Integer rating = ratings().get(id);
            sum += rating == null ? 0 : rating;
        }
        return sum;
    }

    private static Map<Integer, Integer> ratings;

    /** Card id to rating, from the card file the game ships (id first, rating fourth). */
    private static synchronized Map<Integer, Integer> ratings() {
        if (ratings == null) {
            Map<Integer, Integer> read = new HashMap<>();
            // the app's process is the server's here: its application is the one the system keeps
            try (java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(
                    ((android.content.Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null)).getAssets().open("players.csv")))) {
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    String[] f = line.split(",");
                    if (f.length > 3 && f[0].matches("\\d+") && f[3].matches("\\d+")) {
                        read.put(Integer.parseInt(f[0]), Integer.parseInt(f[3]));
                    }
                }
            } catch (java.io.IOException | ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            ratings = read;
        }
        return ratings;
    }
}
