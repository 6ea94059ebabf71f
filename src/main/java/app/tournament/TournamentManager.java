/*
 * Runs the client side of online tournaments against Firebase callable functions and Firestore.
 * fetchTournaments must run first: it loads the tournament list, the server version, the user id
 * and a countdown, and later calls reuse them. joinQueue checks the tournament, adds the squad to
 * the server queue and then waits on a response document through waitForRoom until a room id
 * arrives, which builds the current TournamentBracket. listenToRoom then streams the room's
 * players and scores into that bracket, and advanceRound moves it through its stages. All
 * callbacks are tied to the activity, and each timeout uses a Handler bound to the calling
 * thread's looper.
 */
package app.tournament;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import app.adapters.TournamentTrophy;
import app.friendly.MatchSerializer;
import app.game.FunctionsClient;
import app.game.MainActivity;
import app.kit.ui.KitLoader;
import app.kit.ui.LongPair;
import com.solvenix.smoqgames27.renraNex.RenraNexCloudFunDao;
import com.solvenix.smoqgames27.renraNex.RenraNexLoader;
import com.solvenix.smoqgames27.simulationmatch.FriendlyMatchManager;
import app.squad.Squad;
import com.solvenix.smoqgames27.tournaments.QueuePlayer;
import com.solvenix.smoqgames27.tournaments.RoomStatus;
import com.solvenix.smoqgames27.tournaments.TournamentStatus;
import app.util.MapConverter;
import app.util.RandomUtils;
import app.util.UiHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.QuerySnapshot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TournamentManager {

    /**
     * Server-side tournament version from the last fetchTournaments; it is sent with every queue
     * and round call.
     */
    private int tournamentVersion = 0;
    /**
     * Tournament items keyed by tournamentType, in insertion order; fetchTournaments adds or
     * overwrites entries but never clears them.
     */
    private Map tournaments = new LinkedHashMap();
    private List queue = new ArrayList();
    /**
     * Countdown in seconds as reported by the server, valid at fetchedAtSeconds.
     */
    private int secondsLeft = 0;
    /**
     * Elapsed-realtime seconds at the moment secondsLeft was received, used by
     * getRemainingSeconds.
     */
    private long fetchedAtSeconds = 0;
    /**
     * User id returned by getTournaments and passed into each new TournamentBracket.
     */
    private String uid;
    /**
     * Bracket of the tournament the user has joined; null until waitForRoom or
     * setCurrentTournament sets it, and methods such as advanceRound and listenToRoom dereference
     * it without a check.
     */
    private TournamentBracket currentTournament;
    MainActivity context;

    public TournamentManager(MainActivity context) {
        this.context = context;
    }

    /**
     * Handle returned by joinQueue so the caller can abandon a join; it carries the room listener
     * and the current timeout.
     */
    public static class PendingRequest {
        public ListenerRegistration listener;
        public Handler timeoutHandler;
        public boolean cancelled;

        /**
         * Sets the flag that the joinQueue callbacks test before acting, then detaches the room
         * listener and drops every queued message on the timeout handler, so neither onJoined nor
         * TIMEOUT follows.
         */
        public void cancel() {
            cancelled = true;
            if (listener != null) {
                listener.remove();
            }
            if (timeoutHandler != null) {
                timeoutHandler.removeCallbacksAndMessages(null);
            }
        }
    }

    /**
     * Handle for a listenToRoom subscription; stop detaches it.
     */
    public static class RoomListener {
        public ListenerRegistration registration;
        public CollectionReference playersRef;

        public void stop() {
            if (registration != null) {
                registration.remove();
            }
        }
    }

    /**
     * Join result: onJoined carries the room id, onError carries the reason.
     */
    public interface TournamentCallback {
        void onJoined(String roomId);
        void onError(ErrorKind error);

        enum ErrorKind {TIMEOUT, NOT_FINISHED, NETWORK_ERROR}
    }

    /**
     * One of these methods is called each time a fetchTournaments call completes.
     */
    public interface TournamentListCallback {
        void onSuccess(List tournaments, int remainingSeconds);

        void onWrongVersion();

        void onMaintenance();

        void onFailure();
    }

    public interface TrophyCallback {
        void onTrophies(List trophies);
    }

    /**
     * onPlayerAdded fires for each player document added to the room; onScores fires when the
     * scores document is added.
     */
    public interface RoomCallback {
        void onPlayerAdded(int index, RoomPlayer player);
        void onScores(List scores);
    }

    /**
     * Subscribes to the response document TourResp/resId and turns its first existing snapshot
     * into the joined room. It relies on tournaments already holding an item for tournamentNum;
     * otherwise the snapshot is ignored and only the timeout can end the wait.
     */
    final void waitForRoom(String resId, final PendingRequest pendingRequest, final int tournamentNum, final TournamentCallback callback) {
        final DocumentReference docRef = getFirestore().collection("TourResp").document(resId);
        final ListenerRegistration r = docRef.addSnapshotListener(
                new EventListener() {
                    @Override
                    public void onEvent(Object value, FirebaseFirestoreException e) {
                        handleSnapshot((DocumentSnapshot) value, e);
                    }

                    public void handleSnapshot(DocumentSnapshot snapshot,
                                               FirebaseFirestoreException e) {
                        // On a listen error nothing is reported and the timeout stays armed.
                        if (e != null) {
                            Log.w("smok", "Listen failed.", e);
                            return;
                        }

                        if (snapshot != null && snapshot.exists()) {
                            RoomStatus status = snapshot.toObject(RoomStatus.class);
                            // The int key is boxed to Integer, which matches the tournamentType
                            // keys that fetchTournaments stores.
                            TournamentItem tournament = (TournamentItem) tournaments.get(tournamentNum);
                            Log.i("smok","Room:" + status.room + " status: "+status.status);

                            if(tournament == null) {
                                Log.i("smok" , "Tournament is null!");
                                return;
                            }

                            tournament.status = TournamentStatus.WAIT_FOR_PLAYERS;
                            // The room id becomes the item's subtitle, the same slot that
                            // fetchTournaments fills from "r".
                            tournament.subtitle = status.room;
                            Log.i("smok" , "create new Tournament" + status.room);
                            currentTournament = new TournamentBracket(tournament, uid, status.room);
                            // A fresh queue list for the new room; earlier lists handed out by
                            // getQueue are no longer the live one.
                            queue = new ArrayList();
                            // Set right after registration below. Removing it and the pending
                            // timeout here makes sure onJoined is delivered once and no TIMEOUT
                            // follows it.
                            pendingRequest.cancel();
                            callback.onJoined(status.room);
                        } else {
                            Log.i("smok", "Document does not exist");
                        }
                    }
                });
        // The queue call's own timeout is replaced by this one.
        pendingRequest.timeoutHandler.removeCallbacksAndMessages(null);
        pendingRequest.timeoutHandler = new Handler();
        pendingRequest.listener = r;
        pendingRequest.timeoutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.i("smok", "handler.postDelayed");
                // Detaches the room listener so a late response cannot call onJoined after
                // TIMEOUT.
                r.remove();
                callback.onError(TournamentCallback.ErrorKind.TIMEOUT);
            }
        }, 10000);
    }

    /**
     * Maps the bracket to a status: while slots are missing it is WAIT_FOR_PLAYERS. A full bracket
     * at stage 2 gives WATCHED2, and stage 4 or any stage outside 1 to 3 gives FINISHED.
     */
    private TournamentStatus computeStatus() {
        if (!currentTournament.isFull()) {
            return TournamentStatus.WAIT_FOR_PLAYERS;
        } else {
            switch (currentTournament.getStage()) {
                case 1:
                    return TournamentStatus.WATCHED1;
                case 2:
                    return TournamentStatus.WATCHED2;
                case 3:
                    return TournamentStatus.WATCHED3;
                case 4:
                    return TournamentStatus.FINISHED;
            }

            return TournamentStatus.FINISHED;
        }
    }

    private FirebaseFirestore getFirestore() {
        return FirebaseFirestore.getInstance();
    }

    /**
     * Rebuilds the bracket only when the current one belongs to another tournament type. If the
     * type matches, the call returns and the room argument is not applied.
     */
    public void setCurrentTournament(int id, String room) {
        if(currentTournament != null && currentTournament.getTournament().tournamentType == id) {
            return;
        } else {
            Log.i("smok", "setCurrentTournament" +room);
            // Looks the item up in tournaments, so fetchTournaments must have loaded id first.
            this.currentTournament = new TournamentBracket((TournamentItem) tournaments.get(id), uid, room);
        }
    }

    public void setQueue(List queue) {
        this.queue = queue;
    }

    /**
     * Starts a join and returns at once. The first call, checkTournamentStatus, must answer res 0.
     * Next addToQueue must return a respKey, which is passed to waitForRoom. If neither answer
     * comes and nothing cancels the request, the 10 s timeout reports TIMEOUT.
     */
    public PendingRequest joinQueue(final int tournamentNum, final TournamentCallback callback, Squad squad, int flag) {
        final QueuePlayer player = new QueuePlayer();
        player.formation = squad.getFormation().name;
        player.teamName = context.getPlayerName();
        player.players = squad.getStarterTeamIds();
        player.tournamentNum = tournamentNum;
        player.flag = flag;
        // The kit arrives packed as a pair: first is the kit id, second the second kit value.
        LongPair kitPair = KitLoader.loadKitPacked(this.context);
        player.kitId = kitPair.first;
        player.kitCdId = kitPair.second;
        player.evolutionBuffer = RandomUtils.toList(MatchSerializer.buildEvolutionBuffer(squad, context));
        final PendingRequest pendingRequest = new PendingRequest();
        Map<String, Object> data = new HashMap<>();
        data.put("tournamentVersion", tournamentVersion);
        data.put("tournamentNum", tournamentNum);

        final Task<Map<String, Object>> t = new FunctionsClient().callFunction("checkTournamentStatus", data);
        t.addOnCompleteListener(this.context, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(@NonNull Task<Map<String, Object>> task) {
                if (task.isSuccessful()) {
                    Log.i("smok", "Result: " + t.getResult());
                    Map result = task.getResult();
                    int res = ((Integer) result.get("res")).intValue();
                    // A non-zero res or a cancelled request stops here with no callback; a failed
                    // task also falls through silently, leaving the pending timeout to report
                    // TIMEOUT.
                    if(res != 0 || pendingRequest.cancelled) return;
                    addToQueue(player).addOnCompleteListener(context, new OnCompleteListener() {
                        @Override
                        public void onComplete(@NonNull Task task) {
                            // Checked again because the user may cancel while addToQueue is in
                            // flight.
                            if (pendingRequest.cancelled) return;
                            if (task.isSuccessful()) {
                                Map result = (Map) task.getResult();
                                String resId = (String) result.get("respKey");
                                if (resId == null) {
                                    callback.onError(TournamentCallback.ErrorKind.NETWORK_ERROR);
                                } else {
                                    // Subscribes before inspecting res, so a room answer is caught
                                    // even while the switch below runs.
                                    waitForRoom(resId, pendingRequest, tournamentNum, callback);
                                    int res = (Integer) result.get("res");
                                    switch (res) {
                                        case -1:
                                        case 0:
                                            Log.i("smok", "added to queue");
                                            // res -1 means the entry was queued and the result map
                                            // also carries data for the pro player, which is
                                            // converted and loaded into the main view.
                                            if(res == -1) {
                                                Log.i("smok", "Changing pro!!");
                                                RenraNexCloudFunDao.RenraNexResult renraNex = (RenraNexCloudFunDao.RenraNexResult) MapConverter.convertMap(result, RenraNexCloudFunDao.RenraNexResult.class);
                                                RenraNexLoader.loadRenraNex(context, context.getMainView(), renraNex);
                                            }
                                            break;
                                        case 1:
                                            // res 1 tears down the listener and timeout just armed
                                            // by waitForRoom before reporting the error.
                                            pendingRequest.cancel();
                                            callback.onError(TournamentCallback.ErrorKind.NETWORK_ERROR);
                                            break;
                                    }
                                }
                            } else {
                                callback.onError(TournamentCallback.ErrorKind.NETWORK_ERROR);
                            }

                        }
                    });

                }
            }
        });
        // Armed after the call is sent; while the first task runs, this is the only way the caller
        // hears about a stalled request.
        pendingRequest.timeoutHandler = new Handler();
        // Fires TIMEOUT 10 s after the call unless the queue answer arrives first, in which case
        // waitForRoom replaces it with its own timeout.
        pendingRequest.timeoutHandler.postDelayed(() -> {
            callback.onError(TournamentCallback.ErrorKind.TIMEOUT);
        }, 10000);

        return pendingRequest;

    }

    /**
     * Builds the addToQueueTournaments payload from the queue entry. The pro player's stats and
     * position are attached only when a starter id equals -1, which withPro reports. For example,
     * players [-1, 12, 40] sets withPro true and adds the pro fields, while [12, 40] leaves them
     * out.
     */
    public Task addToQueue(QueuePlayer player) {
        Map<String, Object> data = new HashMap<>();
        boolean hasPro = false;
        for (Integer id: player.players){
            // Unboxes each id; a null entry in players would throw here.
            if(id == -1) {
                hasPro = true;
                break;
            }
        }
        data.put("withPro", hasPro);
        data.put("tournamentVersion", tournamentVersion);
        data.put("formation", player.formation);
        data.put("teamName", player.teamName);
        data.put("players", player.players);
        data.put("tournamentNum", player.tournamentNum);
        data.put("flag", player.flag);
        data.put("kitId", player.kitId);
        data.put("kitCdId", player.kitCdId);
        data.put("evolutionBuffer", player.evolutionBuffer);

        if(hasPro) {
            FriendlyMatchManager.addProStats(this.context.getOpenPackComponent(), data);
            data.put("proPosition", this.context.getOpenPackComponent().getInventory().getRenraNex().position);
        }

        return new FunctionsClient().callFunction("addToQueueTournaments", data);
    }

    /**
     * Replaces the map, so the next fetchTournaments rebuilds it without leftovers.
     */
    public void clearTournaments() {
        tournaments = new LinkedHashMap();
    }


    public List getTournaments() {
        // Returns a new list of the values in insertion order; changing it does not touch the map.
        return new ArrayList(tournaments.values());
    }

    public TournamentBracket getCurrentTournament() {
        return currentTournament;
    }

    public List getQueue() {
        // Returns the live list, not a copy.
        return queue;
    }

    /**
     * Counts down from the fetched value using elapsed realtime. With secondsLeft 300 fetched at
     * 1000 s and a clock now at 1060 s: 300 + (1000 - 1060) = 240. The result goes negative once
     * the countdown has passed.
     */
    public int getRemainingSeconds() {
        return this.secondsLeft + (int) (this.fetchedAtSeconds - SystemClock.elapsedRealtime() / 1000);
    }

    public boolean hasTournaments() {
        return tournaments.size() > 0;
    }

    /**
     * Advances the bracket locally first and recomputes its status, then reports the new stage to
     * the server. The server result is only logged, so a failed call leaves the local stage ahead
     * of the server.
     */
    public void advanceRound() {
        currentTournament.advanceStage();
        TournamentStatus status = computeStatus();
        currentTournament.getTournament().status = status;
        Map<String, Object> data = new HashMap<>();
        data.put("tournamentVersion", tournamentVersion);
        data.put("tournamentNum", currentTournament.getTournament().tournamentType);
        data.put("currentRound", currentTournament.getStage());
        Task<Map<String, Object>> resultTask = new FunctionsClient().callFunction("increaseTournamentRound", data);
        resultTask.addOnCompleteListener(context, task -> {
            if(task.isSuccessful()) {
                Log.i("smok" , "increaseCurrentRound ok");
            } else {
                Log.i("smok" , "increaseCurrentRound error");
            }
        });
    }

    public void release() {
    }

    /**
     * Subscribes to TourRoom/<bracket title>/players and feeds the documents into the current
     * bracket and the callback. Only ADDED changes are handled, so later edits or removals of a
     * document are not seen. The initial snapshot reports every existing document as ADDED, so a
     * late subscriber still gets the whole room.
     */
    public RoomListener listenToRoom(final RoomCallback callback) {

        FirebaseFirestore db = getFirestore();
        final CollectionReference ref = db.collection("TourRoom").document(currentTournament.getTitle()).collection("players");
        Log.i("smok", "Listen on: " + ref.getPath());

        RoomListener roomListener = new RoomListener();
        roomListener.playersRef = ref;
        roomListener.registration = ref.addSnapshotListener(new EventListener() {
            @Override
            public void onEvent(Object value, FirebaseFirestoreException e) {
                handleQuery((QuerySnapshot) value, e);
            }

            public void handleQuery(QuerySnapshot snapshot,
                                    FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("smok", "Listen failed.", e);
                    return;
                }


                for (DocumentChange dc : snapshot.getDocumentChanges()) {
                    switch (dc.getType()) {
                        case ADDED:
                            handleEntry(dc.getDocument());
                            break;
                    }
                }


            }

            private void handleEntry(DocumentSnapshot document) {
                String key = document.getId();
                Log.i("smok" , "key "+key);
                // the document "s" holds the scores as flat pairs, all others are players keyed by slot
                if("s".equals(key)) {
                    List<Long> scores = (List) document.get("scores");
                    List<MatchResult> matches = new ArrayList<>();
                    // Scores are stored flat as home, away pairs; [3, 1, 2, 2] yields the results
                    // 3-1 and 2-2, and an odd last element is dropped by the size / 2 bound.
                    for (int i = 0 ; i < scores.size() / 2; i++) {
                        matches.add(new MatchResult((int) (long) scores.get(i * 2), (int) (long) scores.get(i * 2 + 1)));
                    }
                    callback.onScores(matches);
                    return;
                }
                Log.i("smok", "document: " + document.getData());
                QueuePlayer queuePlayer = document.toObject(QueuePlayer.class);
                RoomPlayer player = new RoomPlayer();
                copyPlayer(player, queuePlayer);
                Log.i("smok","name " + player.teamName + " " + queuePlayer.kitId);
                // Every document id other than "s" must be a numeric slot index, or
                // Integer.valueOf throws.
                int index = Integer.valueOf(key);
                Drawable herbDrawable = new UiHelper(context).getHerbDrawable(queuePlayer.flag);
                player.flag = String.valueOf(queuePlayer.flag);
                player.flagDrawable = herbDrawable;
                player.players = new ArrayList<>(queuePlayer.players);
                // With no current bracket the player is parsed but neither stored nor reported.
                if(currentTournament != null) {
                    currentTournament.setSlot(index, player);
                    callback.onPlayerAdded(index, player);
                }
            }

            // Copies the plain fields; the pro fields are copied only when proOverall is set and
            // positive, otherwise they keep their defaults.
            private void copyPlayer(RoomPlayer player , QueuePlayer queuePlayer) {
                player.formation = queuePlayer.formation;
                player.teamName = queuePlayer.teamName;
                player.uid = queuePlayer.uid;
                player.kitId = queuePlayer.kitId;
                player.kitCdId = queuePlayer.kitCdId;
                player.seed = queuePlayer.seed;
                player.evolutionBuffer = queuePlayer.evolutionBuffer;

                Integer proOV = queuePlayer.proOverall;
                if(proOV != null && proOV.intValue() > 0) {
                    player.proInfos = Long.valueOf(queuePlayer.proInfos);
                    player.proParts1 = Long.valueOf(queuePlayer.proParts1);
                    player.proParts2 = Long.valueOf(queuePlayer.proParts2);
                    player.proColors = Long.valueOf(queuePlayer.proColors);
                    player.proOverall = queuePlayer.proOverall;
                    player.proNationId = queuePlayer.proNationId;
                    player.proSho = queuePlayer.proSho;
                }
            }
        });
        return roomListener;
    }

    /**
     * Loads the list from getTournaments and rebuilds local state. A maintenance key wins over
     * wrongVersion, and either one stops before any state changes. On success it stores version,
     * secondsLeft, uid and the fetch time, then builds items from TournamentRegistry.
     */
    public void fetchTournaments(final TournamentListCallback listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("version", 141);
        Task<Map<String, Object>> t = new FunctionsClient().callFunction("getTournaments", data);
        t.addOnCompleteListener(this.context, task -> {
            TournamentRegistry tournamentRegistry = TournamentRegistry.instance;
            if (task.isSuccessful()) {
                Map json = task.getResult();
                if(json.containsKey("maintenance")) {
                    listener.onMaintenance();
                    return;
                }
                if(json.containsKey("wrongVersion")) {
                    listener.onWrongVersion();
                    return;
                }
                // Casting to int requires the function result to deliver these values as Integer;
                // another number type would throw.
                tournamentVersion = (int) json.get("version");
                secondsLeft = (int) json.get("secondsLeft");
                uid = (String) json.get("uid");
                fetchedAtSeconds = SystemClock.elapsedRealtime() / 1000;
                List<TournamentItem> tournamentIds = new ArrayList<>();
                // This local list shadows the field, so the map below is written through
                // this.tournaments.
                List<Map> tournaments = (List) json.get("tournaments");
                for (Map tournament : tournaments) {
                    int id = (int) tournament.get("n");
                    TournamentStatus status;
                    String subtitle = null;
                    // "s" is a TournamentStatus ordinal and "r" the room shown as subtitle; with
                    // no "s" the tournament is open to join.
                    if(tournament.containsKey("s")) {
                        int statusInt = (int) tournament.get("s");
                        status = TournamentStatus.values()[statusInt];
                        subtitle = (String) tournament.get("r");
                    } else {
                        status = TournamentStatus.READY_TO_ADD;
                    }
                    TournamentInfo tournamentInfo = tournamentRegistry.getTournament(id);
                    // Ids that the local registry does not know are skipped, so the list passed to
                    // onSuccess can be shorter than the server's list.
                    if(tournamentInfo == null) {
                        Log.e("smok" , "Cant find tournament: " + id);
                        continue;
                    }
                    TournamentItem tournamentItem = new TournamentItem();
                    tournamentItem.name = tournamentInfo.name;
                    tournamentItem.tournamentType = tournamentInfo.tournamentId;
                    // The image name is "t" plus the type, so type 7 gives "t7", the same scheme
                    // fetchTrophies uses.
                    tournamentItem.imageName = "t" + tournamentItem.tournamentType;
                    tournamentItem.cards = tournamentInfo.cardTypes;
                    tournamentItem.conditionText = tournamentInfo.rules;
                    tournamentItem.subtitle = subtitle;
                    tournamentItem.status = status;
                    tournamentItem.gender = tournamentInfo.gender;
                    tournamentIds.add(tournamentItem);
                    this.tournaments.put(tournamentItem.tournamentType, tournamentItem);
                }
                listener.onSuccess(tournamentIds, this.secondsLeft);
            } else {
                listener.onFailure();
            }
        });
    }

    /**
     * Calls getTournamentTrophies and maps each id-to-count entry into a TournamentTrophy named
     * from the registry. The listener always gets a list: on failure or a null result it is empty.
     */
    public void fetchTrophies(final TrophyCallback listener) {
        Map<String, Object> data = new HashMap<>();
        Task t = new FunctionsClient().callFunction("getTournamentTrophies", data);
        t.addOnCompleteListener(this.context, task -> {
            Map json = task.isSuccessful() ? (Map) task.getResult() : null;
            if (json != null) {
                Log.i("smok", "result: " + json);
                Map trophiesMap = (Map) json.get("trophies");
                Log.i("smok", "trophiesMap: " + trophiesMap);
                List<TournamentTrophy> resultList = new ArrayList<>();
                // Keys are tournament ids as strings, for example "3" with value 2 becomes a
                // trophy with image "t3", the registry's name for 3, and count 2.
                for (Object entryObj: trophiesMap.entrySet()) {
                    Map.Entry entry = (Map.Entry) entryObj;
                    String tournamentId = (String) entry.getKey();
                    int trophies = ((Number) entry.getValue()).intValue();
                    // Integer.parseInt needs a numeric key, and the registry must know the id, or
                    // getTournament's result is dereferenced as null.
                    resultList.add(new TournamentTrophy("t" + tournamentId, TournamentRegistry.instance.getTournament(Integer.parseInt(tournamentId)).name ,trophies));
                }
                listener.onTrophies(resultList);

            } else {
                Log.w("Firestore", "Error getting documents.", t.getException());
                listener.onTrophies(Collections.EMPTY_LIST);
            }
        });
    }


}
