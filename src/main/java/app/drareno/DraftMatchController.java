/*
 * Runs an online draft match from queueing to result. searchForOpponent opens a fresh
 * OpponentSession, reserves a DMResp document id and asks drareNoAddToQueue to queue the player.
 * Once queued, it listens on that document; when the server writes a response there, startMatch
 * records the seat number and match id, calls drareNoStartMatch and listens on the DMMatch
 * document. That listener builds the opponent from the other seat's fields, loads the draft line
 * named by the seed, and later fills FinishMatchInfo and updates elo, eloDelta and form. firestore
 * and account are set only by loadPlayerForm, so it has to run before searchForOpponent.
 */
package app.drareno;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.Nullable;

import app.events.ObjectiveEvents;
import app.game.FunctionsClient;
import app.game.MainActivity;
import app.game.TacticsPrefs;
import app.signin.FirebasePlayer;
import app.squad.Squad;
import app.ui2.ToastMessage;
import app.util.MapConverter;

import com.solvenix.smoqgames27.drareno.DrareNoFormResponse;
import com.solvenix.smoqgames27.drareno.model.DrareNoPlayer;
import com.solvenix.smoqgames27.drareno.model.DraftMatch;
import com.solvenix.smoqgames27.drareno.model.FinishMatchInfo;
import com.solvenix.smoqgames27.drareno.model.MatchResponse;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.smoqgames.smoq27.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DraftMatchController {

    private MainActivity activity;
    private OpponentSession matchView;
    private FirebaseFirestore firestore;
    /**
     * Rating change from the last finished match: the new rating minus the rating stored at match
     * start, both read from the DMMatch document.
     */
    private int eloDelta;
    /**
     * Current rating. Zero means not loaded yet, and loadPlayerForm checks for that to decide
     * whether to ask the server.
     */
    private int elo;
    private int form;
    private FunctionsClient cloudFunctions;
    /**
     * Holds the ticket and coin counts: tickets go through setDefense/getDefense and coins through
     * setPass/getPass.
     */
    private TacticsPrefs wallet;
    /**
     * Set by loadPlayerForm; startMatch reads the display name and the match listener compares
     * user ids against it.
     */
    private FirebasePlayer account;


    /**
     * firestore and account stay null here until loadPlayerForm runs.
     */
    public DraftMatchController(MainActivity activity) {
        this.activity = activity;
        wallet = activity.getOpenPackComponent().getSeasonTickets().getDmManager();

        cloudFunctions = new FunctionsClient();
    }

    /**
     * The server writes this player's response document only after pairing, so the document's
     * existence is the signal that an opponent was found.
     */
    private void listenForOpponent(DocumentReference postReference) {
        // Passing the activity scopes the listener to its lifecycle; the registration is handed to
        // matchView so stopSquadListeners and release can remove it.
        ListenerRegistration responseReg = postReference.addSnapshotListener(activity, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(@Nullable DocumentSnapshot snapshot,
                                @Nullable FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("smok", "listen:error", e);
                    matchView.notifyError(activity.getString(R.string.drareno_error2));
                    matchView.stopSquadListeners();
                    return;
                }

                // The first event usually arrives before the server has written anything, so a
                // missing document is simply ignored until a later event.
                if (snapshot.exists()) {
                    MatchResponse newPost = snapshot.toObject(MatchResponse.class);
                    Log.i("smok", "Matchnum:" + newPost.num);
                    Log.i("smok", "MatchId:" + newPost.matchId);
                    // The seat number (1 or 2) and match id are stored before startMatch runs,
                    // because startMatch reads them back from the session.
                    matchView.setSession(newPost.num, newPost.matchId);
                    // Removing the listener here stops a later update to the same document from
                    // starting a second match.
                    matchView.stopSquadListeners();
                    matchView.notifyMessage(activity.getString(R.string.drareno_opponent_found));
                    startMatch(newPost.matchId);
                }

            }
        });
        matchView.setSquadRegistration(responseReg);
    }


    private void startMatch(String matchId) {


        // matchId and num come from the session values set in listenForOpponent, which match the
        // matchId argument.
        Map<String, Object> data = new HashMap<>();
        data.put("name", account.getDisplayName());
        data.put("badgeId", activity.getProfile().getBadgeConv());
        data.put("matchId", matchView.getSessionKey());
        data.put("num", matchView.getSessionId());

        // This call and the listener below run independently; when the call succeeds it overwrites
        // elo and form with the server's values at match start.
        cloudFunctions.callFunction("drareNoStartMatch", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        DrareNoFormResponse result = (DrareNoFormResponse) MapConverter.convertMap((Map) task.getResult(), DrareNoFormResponse.class);
                        elo = result.eloRating;
                        form = result.form;

                        matchView.notifyMessage(activity.getString(R.string.drareno_hello_send));
                    } else {
                        matchView.notifyError(activity.getString(R.string.drareno_error4));
                    }
                });


        // Registered without waiting for drareNoStartMatch, so events can arrive before that call
        // completes.
        ListenerRegistration matchReg = firestore
                .collection("DMMatch")
                .document(matchId)
                .addSnapshotListener(activity, new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(@Nullable DocumentSnapshot snapshot, @Nullable FirebaseFirestoreException e) {
                        if (e != null) {
                            Log.w("smok", "listen:error", e);
                            matchView.notifyError(activity.getString(R.string.drareno_error3));
                            matchView.stopOpponentListener();
                            return;
                        }

                        Log.i("smok", "onEvent!");
                        if (snapshot.exists()) {

                            DraftMatch newPost = snapshot.toObject(DraftMatch.class);

                            // hasPlayer makes the opponent be set up only once, even though the
                            // listener fires on every change to the match document.
                            if (matchView.getSessionId() != null && !matchView.hasPlayer()) {
                                DrareNoPlayer opponent = null;
                                // Seat 2 reads the player-1 fields and seat 1 reads the player-2
                                // fields; a null name means the other side has not joined yet.
                                if (matchView.getSessionId() == 2 && newPost.name1 != null) {
                                    opponent = new DrareNoPlayer();
                                    opponent.uid = newPost.uid1;
                                    opponent.name = newPost.name1;
                                    opponent.eloRating = newPost.eloRating1;
                                    opponent.badgeId = newPost.badgeId1;
                                    opponent.form = newPost.form1;
                                } else if (matchView.getSessionId() == 1 && newPost.name2 != null) {
                                    opponent = new DrareNoPlayer();
                                    opponent.uid = newPost.uid2;
                                    opponent.name = newPost.name2;
                                    opponent.eloRating = newPost.eloRating2;
                                    opponent.badgeId = newPost.badgeId2;
                                    opponent.form = newPost.form2;
                                }

                                // opponent stays null until the other seat's name is present, and
                                // a later snapshot tries again.
                                if (opponent != null) {
                                    // The check compares user ids, not display names, so two
                                    // accounts with the same name can still play each other.
                                    boolean sameName = account.getUserId().equals(opponent.uid);
                                    if (sameName) {
                                        matchView.notifyError(activity.getString(R.string.drareno_same_player));
                                    } else {
                                        matchView.setOpponent(opponent, newPost.formation, newPost.seed);

                                        // The match seed doubles as the zero-based line number in
                                        // drafts.csv, so both players load the same draft.
                                        matchView.setDraftData(DraftMatchController.loadDraft(activity, newPost.seed));
                                        matchView.notifyMessage(activity.getString(R.string.drareno_start_match));

                                        matchView.notifyOpponentReady();
                                    }

                                }
                            }


                            // hasFinishInfo makes the result be handled only once, even though the
                            // finished document may fire again.
                            if (!matchView.hasFinishInfo() && newPost.finished) {
                                FinishMatchInfo finishMatchInfo = null;
                                // Mirrored by seat. For example, seat 2 with eloRating2 1000 and
                                // newEloRating2 1012 gets myNewEloRating and elo set to 1012 and
                                // eloDelta 12.
                                if (matchView.getSessionId() == 2) {
                                    finishMatchInfo = new FinishMatchInfo();
                                    finishMatchInfo.opponentTime = newPost.time1;
                                    finishMatchInfo.opponentManagerId = newPost.managerId1;
                                    finishMatchInfo.opponentPlayers = newPost.squad1;
                                    finishMatchInfo.opponentOverall = newPost.overall1;
                                    finishMatchInfo.myOverall = newPost.overall2;
                                    elo = finishMatchInfo.myNewEloRating = newPost.newEloRating2;
                                    eloDelta = newPost.newEloRating2 - newPost.eloRating2;
                                    form = newPost.newForm2;
                                } else if (matchView.getSessionId() == 1) {
                                    finishMatchInfo = new FinishMatchInfo();
                                    finishMatchInfo.opponentTime = newPost.time2;
                                    finishMatchInfo.opponentManagerId = newPost.managerId2;
                                    finishMatchInfo.opponentPlayers = newPost.squad2;
                                    finishMatchInfo.opponentOverall = newPost.overall2;
                                    finishMatchInfo.myOverall = newPost.overall1;
                                    elo = finishMatchInfo.myNewEloRating = newPost.newEloRating1;
                                    eloDelta = newPost.newEloRating1 - newPost.eloRating1;
                                    form = newPost.newForm1;
                                }


                                matchView.setFinishInfo(finishMatchInfo);

                                // Sends the updated rating to the best-rating leaderboard right
                                // after the result is stored.
                                submitBestElo();

                            }

                        }
                    }
                });
        matchView.setOpponentRegistration(matchReg);

    }

    // Reads five decimal digits of n, lowest first; digits above 3 count as 0
    public static List splitDigits(int n) {
        List<Integer> digits = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            int digit = n % 10;
            if (digit > 0) {
                if (digit > 3) {
                    digit = 0;
                }
                digits.add(0, digit);
            } else {
                digits.add(0);
            }
            n = n / 10;
        }
        return digits;
    }

    // A line holds 5 seeds, 5 ratings and then 23 rows of 5 card values
    public static DraftData readDraftLine(InputStream inputStream, int lineNumber) throws IOException {
        // The reader is not closed here; loadDraft's try-with-resources closes the underlying
        // stream.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));

        // Skips lineNumber lines, so lineNumber 0 reads the first line; lineNumber must be below
        // the file's line count, or readLine returns null.
        for (int i = 0; i < lineNumber; i++) {
            reader.readLine();
        }

        String line = reader.readLine();


        // The line needs at least 125 comma-separated integers: 5 seeds, 5 ratings and 115 card
        // values.
        String[] splitLine = line.split(",");
        DraftData data = new DraftData();
        data.seeds = new int[5];
        for (int i = 0; i < 5; i++) {
            data.seeds[i] = Integer.parseInt(splitLine[i]);
        }

        data.ratings = new int[5];
        for (int i = 0; i < 5; i++) {
            data.ratings[i] = Integer.parseInt(splitLine[i + 5]);
        }


        data.cards = new int[23][5];
        for (int i = 0; i < 23; i++) {
            for (int j = 0; j < 5; j++) {
                // The card fields start at index 10; for example, row 2, column 3 reads field
                // 2*5+10+3 = 23.
                data.cards[i][j] = Integer.parseInt(splitLine[i * 5 + 10 + j]);
            }
        }

        return data;
    }

    /**
     * Reopens the asset and rescans it from the top on each call; a failing read is rethrown
     * unchecked, so it propagates out of the snapshot listener.
     */
    private static DraftData loadDraft(Context context, int lineNumber) {
        AssetManager assetManager = context.getAssets();
        try {
            try (InputStream inputStream = assetManager.open("drafts.csv")) {
                return readDraftLine(inputStream, lineNumber);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    public void sendSquad(Squad squad, int totalTime) {

        Log.i("smok", "sending squad...");
        Map<String, Object> data = new HashMap<>();
        // The payload pairs the squad with the session's seat number and match id, so the server
        // knows which side of the DMMatch document to fill.
        data.put("squad", squad.getSlotIds());
        data.put("formation", squad.getFormation().name);
        data.put("time", totalTime);
        data.put("overall", squad.getTotalScore());
        data.put("num", matchView.getSessionId());
        data.put("matchId", matchView.getSessionKey());
        data.put("managerId", squad.getChemistryBonusPoints());

        // The server answers with an integer where 0 means accepted; any other value, or a failed
        // call, shows the same toast.
        Task<Integer> task = cloudFunctions.callFunctionForInt("drareNoSendSquad", data);
        task.addOnCompleteListener(activity, task1 -> {
                    if (task1.isSuccessful()) {

                        // task and task1 are the same object here, so reading the result from the
                        // outer task is equivalent.
                        if (task.getResult() != 0) {
                            Log.e("smok", "GetResult: " + task.getResult());
                            ToastMessage.fromResource(activity, R.string.drareno_problem_squad, 0).show();
                        }
                    } else {
                        ToastMessage.fromResource(activity, R.string.drareno_problem_squad, 0).show();
                    }
                }
        );

    }

    public void setTickets(int tickets) {
        wallet.setDefense(tickets);
    }

    public void setCoins(int coins) {
        wallet.setPass(coins);
    }

    /**
     * Submits whatever elo holds at call time; it is called after the form loads and after a match
     * finishes.
     */
    public void submitBestElo() {
        activity.submitScore2(activity.getString(R.string.leaderboard_best_elo_rating), this.elo);
    }

    /**
     * matchView exists only after searchForOpponent, so this must be called after it.
     */
    public void setFinishListener(FinishListener finishListener) {
        matchView.setFinishListener(finishListener);
    }

    public void addCoins(int coins) {
        // The amount is reported to ObjectiveEvents before the wallet is updated by reading and
        // writing back; for example, 50 coins plus 20 stores 70.
        ObjectiveEvents.reportTier(activity, coins);
        setCoins(getCoins() + coins);
    }

    public int getTickets() {
        return wallet.getDefense();
    }

    public int getCoins() {
        return wallet.getPass();
    }

    public int getEloDelta() {
        return eloDelta;
    }

    public int getElo() {
        return elo;
    }

    public int getForm() {
        return form;
    }

    public void cancelSearch() {
        activity.disableKeepScreenOn();
        // disableKeepScreenOn runs even when no search exists. The server is asked to dequeue only
        // if the session is in the queue. Its answer is only logged, and the session is cancelled
        // without waiting for it.
        if (matchView != null) {
            if (matchView.isReady()) {
                HashMap<String, Object> data = new HashMap<>();
                cloudFunctions.callFunction("drareNoCancelAddToQueue", data)
                        .addOnCompleteListener(activity, task -> {
                            if (task.isSuccessful()) {
                                Log.i("smok", "drareNoCancelAddToQueue successful");
                            } else {
                                Log.i("smok", "drareNoCancelAddToQueue unsuccessful");
                            }
                        });
            }

            matchView.release();
        }
    }

    /**
     * The draft was left without being started: the listeners of this match are dropped.
     */
    public void endDraft() {
        if (matchView != null) {
            matchView.release();
        }
    }

    public void loadPlayerForm(FirebasePlayer account, ResultCallback callback) {
        this.account = account;

        // The Firestore instance is fetched once and kept; if that fails, the callback gets false
        // and account stays set.
        if (firestore == null) {
            try {
                firestore = FirebaseFirestore.getInstance();
            } catch (Exception e) {
                Log.e("smok", "onComplete: Failed=" + e.getMessage());
                callback.onResult(false);
                return;
            }
        }

        // A nonzero elo counts as already loaded, so later calls answer true right away without
        // calling the server; a rating of exactly 0 always triggers a fetch.
        if (elo != 0) {
            callback.onResult(true);
            return;
        }


        HashMap<String, Object> data = new HashMap<>();
        cloudFunctions.callFunction("drareNoGetPlayerForm", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        DrareNoFormResponse result = (DrareNoFormResponse) MapConverter.convertMap((Map) task.getResult(), DrareNoFormResponse.class);
                        elo = result.eloRating;
                        form = result.form;
                        // Fetching the form also refreshes the leaderboard entry before the caller
                        // is told it succeeded.
                        submitBestElo();
                        callback.onResult(true);
                    } else {
                        callback.onResult(false);
                    }
                });

    }

    public void consumeTicket() {
        setTickets(getTickets() - 1);
    }

    public void searchForOpponent(MatchListener matchListener) {
        activity.enableKeepScreenOn();

        // Each search gets a new session object, which later calls such as cancelSearch, sendSquad
        // and setFinishListener act on.
        matchView = new OpponentSession();

        Log.i("smok", "search for opponent");
        // document() only creates a new id locally; the id is sent to the server, which writes the
        // pairing response to that document.
        DocumentReference myResponseReference = firestore.collection("DMResp").document();

        Map<String, Object> data = new HashMap<>();
        data.put("version", 141);
        data.put("responseKey", myResponseReference.getId());

        cloudFunctions.callFunction("drareNoAddToQueue", data)
                .addOnCompleteListener(activity, task -> {
                    if (task.isSuccessful()) {
                        // Result codes: 2 means the queue is full, 1 shows the maintenance
                        // message, and any other value means queued. The (int) cast unboxes the
                        // map value.
                        int res = (int) ((Map) task.getResult()).get("res");
                        if (res == 2) {
                            matchView.notifyQueueFull();
                        } else if (res == 1) {
                            matchView.notifyError(activity.getString(R.string.drareno_maintenance));
                        } else {
                            Log.i("smok", "added: ");
                            // Listening starts only after the server confirms the queueing, so a
                            // refused request leaves no listener behind.
                            listenForOpponent(myResponseReference);
                            matchView.notifyMessage(activity.getString(R.string.drareno_connected));
                        }

                    } else {
                        matchView.notifyError(activity.getString(R.string.drareno_error1));
                    }
                });


        // Runs right after the call is issued, before its callback, so the session already holds
        // the reference and the listener when the callback uses them.
        matchView.setQueue(myResponseReference, matchListener);
    }

    /**
     * Callbacks handed to the session through setQueue.
     */
    public interface MatchListener {
        void onOpponentReady(DrareNoPlayer opponent, String opponentFormation, DraftData draftData);

        void onMessage(String message);

        void onQueueFull();

        void onError(String error);
    }

    /**
     * Tells the caller of loadPlayerForm whether Firestore and the player's form were obtained.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }

    /**
     * Passed on to the session through setFinishListener and given the FinishMatchInfo built when
     * the match finishes.
     */
    public interface FinishListener {
        void onMatchFinished(FinishMatchInfo finishMatchInfo);
    }
}
