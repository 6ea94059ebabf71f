/*
 * Runs the network side of a card trade through Firestore and backend functions: pairing two
 * players, exchanging hellos and card lists, and confirming the swap. initialize must run first.
 * sendInvitation, acceptInvitation and joinRandomPlayer each create a new session and call a
 * backend function; on result 0 they watch a TResp3 response document through listenForResponses.
 * That document either carries a reject flag or names the opponent and trade, after which
 * sendHello greets the opponent and listenForHellos reads their hello and card messages from
 * Trade3. The shared session field is released by endSession or reportUsedCards.
 */
package app.trade;

import android.util.Log;

import com.solvenix.smoqgames27.simulationmatch.FriendlyInvitation;
import com.solvenix.smoqgames27.simulationmatch.SimulationFriendlyService;
import com.solvenix.smoqgames27.trading.model.HelloMessage;
import com.solvenix.smoqgames27.trading.model.IosMessage;
import com.solvenix.smoqgames27.trading.model.TradeResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentChange;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.smoqgames.smoq27.R;

import app.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;


import app.game.FunctionsClient;
import app.game.MainActivity;

import app.market.MarketController;
import app.market.UserCoinsInfo;

import app.signin.FirebasePlayer;

public class FirestoreTradeController {
    private FirebasePlayer player;
    private FriendlyInvitationSession session;

    private FirebaseFirestore firestore;
    private FunctionsClient functions;
    private MainActivity context;
    private boolean initialized = false;

    public FirestoreTradeController(MainActivity context) {
        this.context = context;
    }

    private void listenForResponses(DocumentReference room) {
        // The listener is bound to the activity, so Firestore detaches it when the activity stops;
        // the registration is also handed to the session so it can be removed earlier.
        ListenerRegistration registration = room.addSnapshotListener(context, new EventListener() {
            @Override
            public void onEvent(Object value, FirebaseFirestoreException e) {
                handleResponse((DocumentSnapshot) value, e);
            }

            public void handleResponse(DocumentSnapshot snapshot, FirebaseFirestoreException e) {
                // On a listen error the room listener is torn down before the error is shown, so
                // no further snapshots arrive.
                if (e != null) {
                    Log.w("smok", "listen:error", e);
                    session.cleanupRoom();
                    showError(context.getString(R.string.trade_error2));
                    return;
                }

                // A document that does not exist yet is ignored and the listener keeps waiting for
                // the response to be written.
                if (snapshot.exists()) {
                    // rejectInvitation writes only a reject flag into this document; any other
                    // content is read as a TradeResponse.
                    if (snapshot.contains("reject")) {
                        session.cleanupRoom();
                        showInfo(context.getString(R.string.player_reject_invitation));
                    } else {
                        TradeResponse tradeResponse = snapshot.toObject(TradeResponse.class);
                        Log.i("smok", "Matchnum:" + tradeResponse.num);
                        Log.i("smok", "TradeId:" + tradeResponse.matchId);
                        Log.i("smok", "tradeLevel:" + tradeResponse.tradeLevel);

                        // The opponent uid, trade id and level are stored on the session before
                        // the room listener is removed, because the room is not needed once a
                        // response has arrived.
                        session.joinRoom(tradeResponse.uid, tradeResponse.matchId, tradeResponse.tradeLevel);

                        session.cleanupRoom();

                        // If the response names this player's own uid, no hello is sent and an
                        // error is shown instead.
                        if (player.getUserId().equals(tradeResponse.uid)) {
                            showError(context.getString(R.string.trade_same_player));
                        } else {
                            session.onError(context.getString(R.string.trade_opponent_found));
                            sendHello(tradeResponse.uid, new ErrorCallback() {
                                @Override
                                public void onError(String error) {
                                    Log.i("smok", "Sending hello error: " + error);
                                    // sendHello signals success as a null error, so only a
                                    // non-null value is treated as a failure.
                                    if (error != null) {
                                        showError(context.getString(R.string.trade_error2));
                                    }
                                }
                            });
                        }
                    }
                }
            }
        });

        session.setRoomRegistration(registration);
    }

    /**
     * joinRandomPlayer passes session.getPort() as rand, and endSession later sends that same
     * value, together with the room id, to cancelEnqueue to withdraw the entry.
     */
    private Task enqueueTrade(int version, int rand) {
        Map<String, Object> data = new HashMap<>();
        data.put("version", version);
        data.put("rand", rand);

        return functions.callFunction("addToQueueTrade", data);
    }

    private Task cancelEnqueue(String responseKey, int rand) {
        Map<String, Object> data = new HashMap<>();
        data.put("responseKey", responseKey);
        data.put("rand", rand);

        return functions.callFunctionForInt("cancelAddToQueueTrade", data);
    }


    private int getBadgeId() {
        return context.getProfile().getBadgeConv();
    }

    /**
     * Path Trade3/{matchId}/{uid}: each player has one subcollection per trade, and callers pass
     * the session's host name as matchId.
     */
    private CollectionReference tradeDocument(String matchId, String uid) {
        return firestore.collection("Trade3").document(matchId).collection(uid);
    }

    private void showError(String message) {
        session.notifyJoined(context.getString(R.string.error), message);
    }

    private void showInfo(String message) {
        session.notifyJoined(context.getString(R.string.dialog_info), message);
    }

    /**
     * Writes into Trade3/{host}/{matchId}, so matchId here names the recipient's subcollection.
     * Success is reported as onError(null). On failure the message is concatenated onto a string,
     * so even a null message produces a non-null value that the callback reads as an error.
     */
    private void sendDocument(String matchId, Object document, ErrorCallback callback) {
        tradeDocument(session.getHostName(), matchId).add(document)
                .addOnSuccessListener(context, new OnSuccessListener<DocumentReference>() {
                    @Override
                    public void onSuccess(DocumentReference documentReference) {
                        callback.onError(null);
                    }
                })
                .addOnFailureListener(context, new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Log.w("smok", "Failure: " + e.getMessage());
                        callback.onError("" + e.getMessage());
                    }
                });
    }

    /**
     * Sends both sides' card lists and the player's coin statistics to confirmAndCheckTrade. The
     * callback receives the integer result, or null when the call fails.
     */
    public void confirmTrade(List cards, List<String> guids, List<String> oppCardIds, ResultCallback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("tradeId", session.getHostName());
        data.put("cardGuids", guids);
        data.put("cardIds", cards);
        data.put("oppCardsIds", oppCardIds);

        UserCoinsInfo stats = MarketController.buildStats(context);

        data.put("coins", stats.coins);
        data.put("bestOverall", stats.bestOverall);
        data.put("howManyWithBestOverall", stats.howManyWithBestOverall);
        data.put("quickSellCoins", stats.quickSellCoins);
        data.put("diff", stats.diff);
        data.put("rrr", util.RequestExtras.extraValue());
        data.put("ppp", context.getProfile().getPpp());
        data.put("name", context.getPlayerName());

        functions.callFunctionForInt("confirmAndCheckTrade", data).addOnCompleteListener(context, task -> {
            if (task.isSuccessful()) {
                callback.onResult((Integer) task.getResult());
            } else {
                Log.e("smok", "exception: " + task.getException());
                callback.onResult(null);
            }
        });
    }

    public void listenForHellos(String matchId, HelloCallback callback) {
        // Listens on this player's own subcollection of the current trade, ordered by timestamp,
        // so messages are handled in the order they were sent.
        ListenerRegistration registration = tradeDocument(session.getHostName(), player.getUserId()).orderBy("timestamp",
                Query.Direction.ASCENDING).addSnapshotListener(new EventListener() {
            // The opponent's hello has to arrive before any other message
            boolean greeted = false;

            @Override
            public void onEvent(Object value, FirebaseFirestoreException e) {
                handleChanges((QuerySnapshot) value, e);
            }

            public void handleChanges(QuerySnapshot snapshots, FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("smok", "listen:error", e);
                    session.cleanupInvite();
                    showError(context.getString(R.string.trade_error2));
                    return;
                }

                // Only ADDED changes are handled. In the first snapshot every existing document
                // arrives as ADDED, so messages written before the listener attached are still
                // processed.
                if (!snapshots.isEmpty()) {
                    for (DocumentChange dc : snapshots.getDocumentChanges()) {
                        if (dc.getType() == DocumentChange.Type.ADDED) {
                            DocumentSnapshot document = dc.getDocument();
                            // A document with a name field is a hello; any other document is a
                            // card message with its guids under m. A second hello, or a card
                            // message that arrives before any hello, ends the invite with an
                            // error, and the loop then moves on to the next change.
                            if (document.contains("name")) {
                                if (greeted) {
                                    Log.w("smok", "listen1:error", e);
                                    session.cleanupInvite();
                                    showError(context.getString(R.string.trade_same_player));
                                    continue;
                                }
                                String name = document.get("name", String.class);
                                // The hello must carry badgeId, because the Integer is unboxed
                                // into an int.
                                int badgeId = document.get("badgeId", Integer.class);
                                List wishlist = (List) document.get("wishlist");

                                HelloMessage message = new HelloMessage();
                                // The opponent's name is passed through StringUtils.sanitize
                                // before the session receives it.
                                message.name = StringUtils.sanitize(name);
                                message.badgeId = badgeId;
                                message.wishlist = wishlist;
                                greeted = true;
                                session.onHello(message);
                            } else {
                                if (!greeted) {
                                    Log.w("smok", "listen2:error", e);
                                    session.cleanupInvite();
                                    showError(context.getString(R.string.trade_same_player));
                                    continue;
                                }

                                List<String> cardIds = (List) document.get("m");
                                callback.onHelloCards(cardIds);
                            }
                        }
                    }
                }
            }

        });

        session.setInviteRegistration(registration);
    }

    /**
     * Invited side: creates its session and a fresh response document, then asks
     * acceptTradeInvitation to join the inviter identified by uid1.
     */
    public void acceptInvitation(FriendlyInvitation friendlyInvitation, TradeListener tradeListener) {
        context.enableKeepScreenOn();

        session = new FriendlyInvitationSession(SimulationFriendlyService.InvitationType.INVITED);

        CollectionReference responses = firestore.collection("TResp3");
        DocumentReference responseRoom = responses.document();

        // setup receives a random int from the activity's generator. The session field is replaced
        // here, so callbacks from this point on act on the newest session.
        session.setup(responseRoom, tradeListener, context.random.nextInt());

        String uid1 = friendlyInvitation.uid;

        Map<String, Object> data = new HashMap<>();
        data.put("uid1", uid1);
        data.put("code", context.getProfile().getInvitationCode(new Random()));

        functions.callFunction("acceptTradeInvitation", data).addOnCompleteListener(context, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(Task<Map<String, Object>> task) {
                if (task.isSuccessful()) {
                    // Result codes: 0 carries a responseKey whose TResp3 document becomes the room
                    // to watch, 1 shows the maintenance notice and 2 cancels the session.
                    int res = (int) task.getResult().get("res");
                    if (res == 0) {
                        String responseKey = (String) task.getResult().get("responseKey");
                        DocumentReference room = responses.document(responseKey);
                        session.setRoomListener(room);
                        listenForResponses(room);
                        session.onError(context.getString(R.string.connecting_to_second_player, friendlyInvitation.name));
                    } else if (res == 1) {
                        showInfo(context.getString(R.string.drareno_maintenance));
                    } else if (res == 2) {
                        session.notifyCancelled();
                    } else if (res == 3) {
                        showInfo("");
                    }
                } else {
                    Log.w("smok", "acceptTradeInvitation failed", task.getException());
                    showError(context.getString(R.string.trade_error1));
                }
            }
        });
    }

    /**
     * Inviting side: registers an invitation under the friend's code with this player's uid, name,
     * badge and version 141, the same version value that joinRandomPlayer sends.
     */
    public void sendInvitation(String name, String code, TradeListener listener) {
        context.enableKeepScreenOn();

        session = new FriendlyInvitationSession(SimulationFriendlyService.InvitationType.INVITING);

        CollectionReference responses = firestore.collection("TResp3");
        DocumentReference responseRoom = responses.document();

        session.setup(responseRoom, listener, context.random.nextInt());

        CollectionReference invitationsCollection = firestore.collection("Invitations");
        DocumentReference invitationDoc = invitationsCollection.document(code);
        CollectionReference invitations = invitationDoc.collection("Trades");
        // Built now, but stored on the session only after the backend accepts the invitation, so
        // that endSession can delete it.
        DocumentReference invitation = invitations.document(player.getUserId());

        Map<String, Object> data = new HashMap<>();
        data.put("code", code);
        data.put("uid2", player.getUserId());
        data.put("name", player.getDisplayName());
        data.put("badgeId", getBadgeId());
        data.put("version", 141);

        functions.callFunction("addTradeInvitation", data).addOnCompleteListener(context, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(Task<Map<String, Object>> task) {
                if (task.isSuccessful()) {
                    // Uses the same result codes as acceptInvitation, except that on 0 the inviter
                    // also keeps its invitation document.
                    int res = (int) task.getResult().get("res");
                    if (res == 0) {
                        String responseKey = (String) task.getResult().get("responseKey");
                        DocumentReference room = responses.document(responseKey);
                        session.setRoomListener(room);
                        listenForResponses(room);
                        session.setInviteListener(invitation);

                        session.onError(context.getString(R.string.connecting_to_second_player, name));
                    } else if (res == 1) {
                        showInfo(context.getString(R.string.drareno_maintenance));
                    } else if (res == 2) {
                        session.notifyCancelled();
                    }
                } else {
                    showError(context.getString(R.string.trade_error1));
                }
            }
        });
    }

    /**
     * The player is updated on every call. Firestore and the functions client are created only
     * once; if creating them fails, the method returns false before any trade call can use them.
     */
    public boolean initialize(FirebasePlayer currentPlayer) {
        this.player = currentPlayer;

        if (firestore == null) {
            try {
                firestore = FirebaseFirestore.getInstance();
                functions = new FunctionsClient();
            } catch (Exception e) {
                Log.e("smok", "onComplete: Failed=" + e.getMessage());
                return false;
            }
        }

        return true;
    }

    public boolean isSessionActive() {
        return session.hasInvite();
    }

    public boolean hasSession() {

        // Unlike isSessionActive, this returns false when no session has been created yet.
        return session != null && session.hasInvite();
    }

    /**
     * Keep-screen-on is switched off even when there is no session. A ready session withdraws
     * first: an inviter deletes its invitation document, and every other type cancels its queue
     * entry with the room id and port. The session is cleaned up in both cases.
     */
    public void endSession() {
        context.disableKeepScreenOn();

        if (session != null) {
            boolean active = session.isReady();
            if (active) {
                // Withdraw the pending invitation or the queue entry
                session.getInvitationType();
                SimulationFriendlyService.InvitationType defaultType = SimulationFriendlyService.InvitationType.RANDOM_PLAYER;
                if (session.getInvitationType() == SimulationFriendlyService.InvitationType.INVITING) {
                    if (session.getInviteListener() != null) {
                        session.getInviteListener().delete();
                    }
                } else {
                    // This branch covers both INVITED and RANDOM_PLAYER sessions.
                    cancelEnqueue(session.getRoomListener().getId(), session.getPort());
                }
            }
            session.cleanup();
        }
    }

    /**
     * Ends the session first, then reports the guids to addUsedCards; a null or empty list skips
     * the call, and the call's result is not observed.
     */
    public void reportUsedCards(List<String> guids) {
        session.cleanup();

        if (guids != null && guids.size() != 0) {
            Map<String, Object> data = new HashMap<>();
            data.put("cardGuids", guids);
            functions.callFunctionForInt("addUsedCards", data);
        }
    }

    /**
     * Deletes the given room, then marks the inviter's response document with "reject".
     */
    public void rejectInvitation(DocumentReference room, FriendlyInvitation invitation) {
        room.delete();
        Map<String, Object> m = new HashMap<>();
        m.put("reject", true);

        // Tell the inviting player about the rejection through their response document
        DocumentReference room2 = FirebaseFirestore.getInstance().collection("TResp3").document(invitation.responseKey);
        // set replaces the whole document with only the reject flag, which listenForResponses
        // checks before it tries to read a TradeResponse.
        room2.set(m);
    }

    /**
     * Random matchmaking: enqueues with version 141 and the session's port as rand. On result 0,
     * the returned responseKey names the TResp3 document where a matched opponent will appear.
     */
    public void joinRandomPlayer(TradeListener tradeListener) {
        context.enableKeepScreenOn();

        session = new FriendlyInvitationSession(SimulationFriendlyService.InvitationType.RANDOM_PLAYER);

        CollectionReference responses = firestore.collection("TResp3");
        DocumentReference responseRoom = responses.document();

        session.setup(responseRoom, tradeListener, context.random.nextInt());

        enqueueTrade(141, session.getPort()).addOnCompleteListener(context, new OnCompleteListener<Map<String, Object>>() {
            @Override
            public void onComplete(Task<Map<String, Object>> task) {
                if (task.isSuccessful()) {
                    int res = (int) task.getResult().get("res");
                    if (res == 0) {
                        String responseKey = (String) task.getResult().get("responseKey");
                        DocumentReference room = responses.document(responseKey);
                        session.setRoomListener(room);
                        listenForResponses(room);
                        session.onError(context.getString(R.string.drareno_connected));
                    } else if (res == 1) {
                        showInfo(context.getString(R.string.drareno_maintenance));
                    } else if (res == 2) {
                        session.notifyCancelled();
                    }
                } else {
                    // Unlike the other entry points, this one also reports the failure through
                    // functions.logError.
                    functions.logError(task.getException());
                    showError(context.getString(R.string.trade_error1));
                }
            }
        });
    }

    /**
     * Builds the hello from the display name, badge and stored wishlist, widening each wishlist
     * int to Long. sendHelloMessage delivers it for the given opponent uid and the current trade
     * key. This completion listener is not tied to the activity, so it can still fire after the
     * activity stops.
     */
    public void sendHello(final String enemy, final ErrorCallback errorCallback) {
        HelloMessage message = new HelloMessage();
        message.name = player.getDisplayName();
        message.badgeId = context.getProfile().getBadgeConv();

        WishlistStore wishlistStore = new WishlistStore(context);

        List<Long> wishlist = new ArrayList<>();
        for (Integer item : (List<Integer>) wishlistStore.getAll()) {
            wishlist.add(item.longValue());
        }
        message.wishlist = wishlist;

        Map<String, Object> m = new HashMap<>();
        m.put("name", message.name);
        m.put("badgeId", message.badgeId);
        m.put("wishlist", message.wishlist);
        m.put("opponentUid", enemy);
        m.put("tradeKey", session.getHostName());
        functions.callFunctionForInt("sendHelloMessage", m).addOnCompleteListener(new OnCompleteListener<Integer>() {
            @Override
            public void onComplete(Task<Integer> task) {
                if (task.isSuccessful()) {
                    errorCallback.onError(null);
                } else {
                    errorCallback.onError("Error");
                }
            }
        });
    }

    public interface ErrorCallback {
        void onError(String error);
    }

    public interface HelloCallback {
        void onHelloCards(List<String> cardGuids);
    }

    public interface ResultCallback {
        void onResult(Integer result);
    }

    public interface TradeListener {
        void onMatched(String host, String enemy);

        void onRejected(String name);

        void onCancelled();

        void onQueued(String c, int code);

        void onHello(HelloMessage m);
    }

    /**
     * tradeKey is used as the name of the subcollection, so it must be the recipient's uid for
     * their listenForHellos to see the message. There it is read from field m as a card message,
     * and it is accepted only after a hello.
     */
    public void sendIosMessage(String tradeKey, List<Integer> itemsByMatches, ErrorCallback errorCallback) {
        IosMessage message = new IosMessage();
        message.m = itemsByMatches;
        sendDocument(tradeKey, message, errorCallback);

    }
}
