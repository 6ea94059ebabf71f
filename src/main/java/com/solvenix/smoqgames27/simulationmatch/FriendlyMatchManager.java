/*
 * Pairs two players for a friendly simulated match over Firestore and callable cloud functions,
 * swaps their squads, and simulates the match on each device. startRandomSearch, invitePlayer and
 * acceptInvitation each create a new SimulationFriendlyService in friendlyService and pick a
 * response document. listenForInvitationResponse waits there for a side number and match id.
 * writePlayerData then stores this side's name, badge, kit and squad in the match document.
 * listenForMatch waits for the other side's half and runs MatchSimulator with the shared seed.
 * initialize must succeed before any of these, and cancelSearch or closeSearch ends a session.
 */
package com.solvenix.smoqgames27.simulationmatch;

import android.util.Log;

import com.solvenix.smoqgames27.champions.ChampMatchmaker;
import com.solvenix.smoqgames27.renraNex.RenraNexCard;
import com.solvenix.smoqgames27.renraNex.RenraNexCloudFunDao;
import com.solvenix.smoqgames27.renraNex.RenraNexLoader;
import com.solvenix.smoqgames27.simulationfirebase.model.MatchResponse;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.Blob;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.smoqgames.smoq27.R;

import app.friendly.MatchMode;
import app.game.AppManager;
import app.game.FunctionsClient;
import app.game.MainActivity;
import app.kit.ui.KitLoader;
import app.kit.ui.LongPair;
import app.model.PlayerCard;
import app.opponent.OpponentInfo;
import app.renranex.RenraNexCode;
import app.renranex.ShopConfig;
import app.signin.FirebasePlayer;
import app.squad.Squad;
import app.team.MatchTeam;
import app.util.MapConverter;

import match.MatchResult;
import match.MatchSimulator;

import java.util.HashMap;
import java.util.Map;

/**
 * friendlyService is reassigned by each start call, and the anonymous callbacks read the field
 * rather than a captured copy, so they act on whichever session is current when they run.
 */
public class FriendlyMatchManager {
    /**
     * Created by initialize together with cloudFunctions; every method that builds a Firestore
     * reference needs it non-null.
     */
    private FirebaseFirestore firestore;
    private final MainActivity activity;
    private SimulationFriendlyService friendlyService;
    private FirebasePlayer localPlayer;
    private FunctionsClient cloudFunctions;
    /**
     * Supplies the mode-specific pieces: collection names, most callable names, squad encoding and
     * decoding, readiness checks and result handling.
     */
    private final MatchMode dataProvider;

    public FriendlyMatchManager(MainActivity activity, MatchMode dataProvider) {
        this.activity = activity;
        this.dataProvider = dataProvider;
    }

    /**
     * Reads the local squad from dataProvider on each call; this class keeps no copy.
     */
    private Squad getSquad() {
        return dataProvider.getMatchState(activity);
    }

    /**
     * Builds the opponent from the other side's half of the match document. Side 2 reads the
     * fields ending in 1 (nam1, badge1, kit1, kitCd1, squad1) and side 1 reads those ending in 2.
     * It returns null while the other side's name field is still null, or when num is neither 1
     * nor 2.
     */
    private OpponentInfo buildOpponent(FriendlyMatch friendlyMatch) {
        if (friendlyService.getNum() == 2 && friendlyMatch.nam1 != null) {
            OpponentInfo opponentInfo = new OpponentInfo();
            opponentInfo.name = friendlyMatch.nam1;
            opponentInfo.badge = friendlyMatch.badge1;
            opponentInfo.kit = friendlyMatch.kit1;
            opponentInfo.kitCode = friendlyMatch.kitCd1;
            opponentInfo.stats = friendlyMatch.squad1.toBytes();
            // An overall of 0 means the opponent sent no pro player data, so renraNex stays
            // unset.
            if (friendlyMatch.ovr1 != 0) {
                // The four packed values arrive as strings; Long.parseLong throws
                // NumberFormatException if any of them is null or not a decimal number.
                opponentInfo.renraNex = RenraNexCard.createOpponentCard(
                        activity.getOpenPackComponent().getClubsData(),
                        activity.getOpenPackComponent().getLeaguesData(),
                        friendlyMatch.ovr1,
                        friendlyMatch.sho1,
                        Long.parseLong(friendlyMatch.colors1),
                        Long.parseLong(friendlyMatch.parts1),
                        Long.parseLong(friendlyMatch.parts2),
                        Long.parseLong(friendlyMatch.infos1));
            }
            return opponentInfo;
        }

        if (friendlyService.getNum() == 1 && friendlyMatch.nam2 != null) {
            OpponentInfo opponentInfo = new OpponentInfo();
            opponentInfo.name = friendlyMatch.nam2;
            opponentInfo.badge = friendlyMatch.badge2;
            opponentInfo.kit = friendlyMatch.kit2;
            opponentInfo.kitCode = friendlyMatch.kitCd2;
            opponentInfo.stats = friendlyMatch.squad2.toBytes();
            if (friendlyMatch.ovr2 != 0) {
                opponentInfo.renraNex = RenraNexCard.createOpponentCard(
                        activity.getOpenPackComponent().getClubsData(),
                        activity.getOpenPackComponent().getLeaguesData(),
                        friendlyMatch.ovr2,
                        friendlyMatch.sho2,
                        Long.parseLong(friendlyMatch.colors2),
                        Long.parseLong(friendlyMatch.parts21),
                        Long.parseLong(friendlyMatch.parts22),
                        Long.parseLong(friendlyMatch.infos2));
            }
            return opponentInfo;
        }

        // listenForMatch treats null as "not yet" and keeps waiting for a later snapshot.
        return null;
    }

    /**
     * Collection of per-session response documents; invitation answers, accept responses and
     * reject markers are all written here under a response key.
     */
    private String getMatchCollectionName() {
        return dataProvider.getResponseTag();
    }

    private boolean isSquadValid(Squad squad) {
        return dataProvider.isReady(squad);
    }

    /**
     * Errors and info messages both go through notifyOpponent, differing only in the localized
     * title (error or dialog_info).
     */
    private void showError(String errorLabel) {
        friendlyService.notifyOpponent(activity.getString(R.string.error), errorLabel);
    }

    private void showInfo(String messageLabel) {
        friendlyService.notifyOpponent(activity.getString(R.string.dialog_info), messageLabel);
    }

    /**
     * Writes the invitation to groupName/opponentUid/modeName/localUid, so repeated invites from
     * one player to the same opponent in one mode overwrite a single document. Only after that
     * write succeeds does it listen on inviteRef for the answer.
     */
    private void sendInvitation(String name, String uid, DocumentReference inviteRef, FriendlyInvitation invitation) {
        DocumentReference opponentRef = firestore.collection(getOpponentCollectionName()).document(uid)
                .collection(getUserId()).document(localPlayer.getUserId());
        opponentRef.set(invitation).addOnCompleteListener(activity, new OnCompleteListener() {
            @Override
            public void onComplete(Task task) {
                if (task.isSuccessful()) {
                    listenForInvitationResponse(inviteRef);
                    // Kept so that cancelSearch can delete this invitation if the inviter gives
                    // up.
                    friendlyService.setMyReference(opponentRef);
                    friendlyService.notifyFailure(activity.getString(R.string.connecting_to_second_player, name));
                } else {
                    showError(activity.getString(R.string.drareno_error1));
                }
            }
        });
    }

    /**
     * Publishes this side's fields into the shared match document, suffixing each key with the
     * side number received in the response. With num 1 the keys are nam1, badge1, kit1, kitCd1 and
     * squad1, which are exactly the fields the other side's buildOpponent reads.
     */
    private void writePlayerData(final String matchId) {
        final int num = friendlyService.getNum();
        // The packed kit is split across two fields: first goes to kitN and second to kitCdN.
        LongPair kitModel = KitLoader.loadKitPacked(activity);
        final DocumentReference matchRef = firestore.collection(getMatchCollectionKey()).document(matchId);
        Map<String, Object> map = new HashMap<>();
        map.put("nam" + num, localPlayer.getDisplayName());
        map.put("badge" + num, getBadgeId());
        map.put("kit" + num, kitModel.first);
        map.put("kitCd" + num, kitModel.second);
        map.put("squad" + num, buildSquadData());
        // update() fails if the match document does not exist yet, and that failure shows
        // drareno_error4. The match listener starts only after this side's data is stored.
        matchRef.update(map)
                .addOnCompleteListener(activity, new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (task.isSuccessful()) {
                            friendlyService.notifyFailure(activity.getString(R.string.drareno_hello_send));
                            listenForMatch(matchId);
                        } else {
                            showError(activity.getString(R.string.drareno_error4));
                        }
                    }
                });
    }

    /**
     * Watches the match document until the opponent's half appears, then plays the match once on
     * this device. Every later snapshot passes through the same checks again, so the isResponded()
     * guard decides whether another simulation runs. The registration goes to friendlyService so
     * that removeInviteListener can stop it.
     */
    private void listenForMatch(final String matchId) {
        ListenerRegistration registration = firestore.collection(getMatchCollectionKey())
                .document(matchId)
                .addSnapshotListener(activity, new EventListener<DocumentSnapshot>() {
                    @Override
                    public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                        // A listener error ends the wait: it shows drareno_error3 and removes this
                        // match listener.
                        if (e != null) {
                            Log.w("smok", "listen:error", e);
                            showError(activity.getString(R.string.drareno_error3));
                            friendlyService.removeInviteListener();
                            return;
                        }
                        // A missing document, or one without the opponent's half, leaves the
                        // listener waiting silently.
                        if (documentSnapshot.exists()) {
                            FriendlyMatch friendlyMatch = documentSnapshot.toObject(FriendlyMatch.class);
                            if (friendlyService.getNum() != null && !friendlyService.isResponded()) {
                                OpponentInfo opponentInfo = buildOpponent(friendlyMatch);
                                if (opponentInfo != null) {
                                    // Display names are compared, not uids, so two different
                                    // accounts that share a display name are refused too.
                                    if (opponentInfo.name != null && opponentInfo.name.equals(localPlayer.getDisplayName())) {
                                        showError(activity.getString(R.string.drareno_same_player));
                                        cancelSearch();
                                        return;
                                    }

                                    // Decodes the opponent's squad bytes together with the
                                    // optional pro card, which is null when the opponent's overall
                                    // was 0.
                                    Squad squad = buildSquad(opponentInfo.stats, opponentInfo.renraNex);
                                    // A squad that the mode does not accept ends the session
                                    // through notifyReady and cancelSearch, without simulating.
                                    if (!isSquadValid(squad)) {
                                        friendlyService.notifyReady();
                                        cancelSearch();
                                        return;
                                    }
                                    friendlyService.notifyFailure(activity.getString(R.string.drareno_start_match));

                                    //simulate
                                    MatchTeam team1 = new MatchTeam(activity.getOpenPackComponent(), getSquad());
                                    MatchTeam team2 = new MatchTeam(activity.getOpenPackComponent(), squad);
                                    MatchResult matchResult = new MatchSimulator(team1, team2, friendlyMatch.seed, localPlayer.getDisplayName(), opponentInfo.name).generateMatchEvents(false);
                                    // Maps the home outcome to 3 for a win, 2 for a draw and 1 for
                                    // a loss; for example, 1-1 gives 2 and 0-2 gives 1.
                                    int result = 3;
                                    if(matchResult.isHomeWin()) {
                                        result = 3;
                                    } else {
                                        if(matchResult.homeScore == matchResult.awayScore) {
                                            result = 2;
                                        } else {
                                            result = 1;
                                        }
                                    }
                                    // The result is applied to the profile before respond passes
                                    // the opponent on.
                                    dataProvider.applyResult(activity.getProfile(), result);

                                    // FriendlyMatchPresenter.onMatchFound later reads team and
                                    // matchResult from this object to launch the match.
                                    opponentInfo.team = squad;
                                    opponentInfo.matchResult = matchResult;
                                    opponentInfo.seed = friendlyMatch.seed;
                                    friendlyService.respond(opponentInfo);
                                }
                            }
                        }
                    }
                });
        friendlyService.setInviteListener(registration);
    }

    /**
     * Waits on a response document for the pairing answer. Inviter, invitee and random search each
     * pass their own document. A document that contains a reject field ends the session with an
     * info message. Otherwise the document is read as a MatchResponse, the side number and match
     * id are stored, listeners are removed, and writePlayerData starts the squad exchange.
     */
    private void listenForInvitationResponse(DocumentReference inviteRef) {
        ListenerRegistration registration = inviteRef.addSnapshotListener(activity, new EventListener<DocumentSnapshot>() {
            @Override
            public void onEvent(DocumentSnapshot documentSnapshot, FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("smok", "listen:error", e);
                    showError(activity.getString(R.string.drareno_error2));
                    friendlyService.removeListeners();
                    return;
                }

                if (documentSnapshot.exists()) {
                    // rejectInvitation on the invited side writes reject: true into this document.
                    if (documentSnapshot.contains("reject")) {
                        friendlyService.removeListeners();
                        showInfo(activity.getString(R.string.player_reject_invitation));
                        return;
                    }
                    MatchResponse matchResponse = documentSnapshot.toObject(MatchResponse.class);
                    // For an invitation, acceptInvitation writes num 1 for the inviter and num 2
                    // for the invitee.
                    friendlyService.setResponse(matchResponse.num, matchResponse.matchId);
                    friendlyService.removeListeners();
                    friendlyService.notifyFailure(activity.getString(R.string.drareno_opponent_found));
                    writePlayerData(matchResponse.matchId);
                }

            }
        });
        friendlyService.setListenerRegistration(registration);
    }

    /**
     * Sends the local pro player's encoded stats to the startPreInvitation callable; invitePlayer
     * goes ahead only when res in the result map is 0 or -1.
     */
    private Task requestPreInvitation() {
        Map<String, Object> map = new HashMap<>();
        addProStats(activity.getOpenPackComponent(), map);
        return cloudFunctions.callFunction("startPreInvitation", map);
    }

    /**
     * Decoding is delegated to dataProvider; pro may be null.
     */
    private Squad buildSquad(byte[] stats, PlayerCard pro) {
        return dataProvider.decodeMatch(activity, stats, pro);
    }

    /**
     * Adds the pro card's encoded fields and the two halves of the idle inventory to a callable
     * request, each as a decimal string. It is static and takes the AppManager explicitly, so it
     * needs no manager instance.
     */
    public static void addProStats(AppManager componentManager, Map<String, Object> map) {
        ShopConfig shopConfig = componentManager.getSeasonTickets().getProManager().getRenraNex().encode();
        RenraNexCode inventory = componentManager.getSeasonTickets().getProManager().getIdleData();
        map.put("infos", String.valueOf(shopConfig.infos));
        map.put("colors", String.valueOf(shopConfig.colors));
        map.put("parts1", String.valueOf(shopConfig.parts1));
        map.put("parts2", String.valueOf(shopConfig.parts2));
        map.put("inventoryParts1", String.valueOf(inventory.lowBits));
        map.put("inventoryParts2", String.valueOf(inventory.highBits));
    }

    /**
     * Builds the request for the mode's matchmaking callable (getAddTag). responseKey names the
     * response document this client then listens on, rand carries the session seed and ovr the
     * squad's total score. Pro stats are added only when withPro is true.
     */
    private Task requestMatchmaking(String responseKey, int version, int random, boolean withPro, int overall) {
        Map<String, Object> map = new HashMap<>();
        map.put("responseKey", responseKey);
        map.put("version", version);
        map.put("rand", random);
        map.put("withPro", withPro);
        map.put("ovr", overall);
        if (withPro) {
            addProStats(activity.getOpenPackComponent(), map);
        }
        // wins is sent only for profiles that have a slot id; ChampMatchmaker.pickSide chooses its
        // value using the activity's Random.
        Integer slot = dataProvider.getSlotId(activity.getProfile());
        if (slot != null) {
            map.put("wins", ChampMatchmaker.pickSide(activity.random, slot));
        }
        return cloudFunctions.callFunction(dataProvider.getAddTag(), map);
    }

    /**
     * Calls the mode's cancel callable (getCancelTag) with the response key, seed and total score
     * that match the earlier matchmaking request; cancelSearch is its only caller and ignores the
     * returned Task.
     */
    private Task requestPlayerSearch(String responseKey, int random, int overall) {
        Map<String, Object> map = new HashMap<>();
        map.put("responseKey", responseKey);
        map.put("rand", random);
        map.put("overall", overall);
        return cloudFunctions.callFunctionForInt(dataProvider.getCancelTag(), map);
    }

    private int getBadgeId() {
        return activity.getProfile().getBadgeConv();
    }

    private String getUserId() {
        return dataProvider.getName();
    }

    private String getOpponentCollectionName() {
        return dataProvider.getGroupName();
    }

    private String getMatchCollectionKey() {
        return dataProvider.getMatchTag();
    }

    private Blob buildSquadData() {
        return dataProvider.encodeMatch(activity, getSquad());
    }

    // This is a listener interface to get feedback from the async operations to the user interface.
    public interface InvitationListener {
        void onOpponentConnecting(String opponentName, String message);

        void onStatusText(String statusText);

        void onRetry();

        void onUpdateRequired();

        void onMatchReady(OpponentInfo opponent);
    }

    public interface LoginCallback {
        void onLoginResult(boolean success);
    }

    /**
     * Stores the player on every call, but creates Firestore and the functions client only while
     * firestore is still null. Returns false only when that creation throws.
     */
    public boolean initialize(FirebasePlayer localPlayer) {
        this.localPlayer = localPlayer;
        if (firestore == null) {
            try {
                firestore = FirebaseFirestore.getInstance();
                cloudFunctions = new FunctionsClient();
            } catch (Exception e) {
                Log.e("smok", "onComplete: Failed=" + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Ends the current session, undoing server-side state first when the service reports isReady.
     * An inviter deletes the invitation written to the opponent's inbox; every other session type
     * calls the cancel callable with the id of its opponent reference. Keep-screen-on is turned
     * off even when there is no session, and release runs for any existing service.
     */
    public void cancelSearch() {
        activity.disableKeepScreenOn();
        if(friendlyService != null) {
            if (friendlyService.isReady()) {
                friendlyService.getInvitationType();
                if (friendlyService.getInvitationType() == SimulationFriendlyService.InvitationType.INVITING) {
                    if (friendlyService.getMyReference() != null) {
                        friendlyService.getMyReference().delete();
                    }
                } else {
                    requestPlayerSearch(friendlyService.getOpponentReference().getId(),
                            friendlyService.getSeed(), getSquad().getTotalScore());
                }
            }
            friendlyService.release();
        }
    }


    /**
     * Releases the session without the server-side cleanup that cancelSearch does; the presenter
     * calls it after a match has been launched, and friendlyService must be non-null here.
     */
    public void closeSearch() {
            friendlyService.release();
    }

    /**
     * Declines an invitation. It deletes the invitation from the local inbox and writes reject:
     * true into the inviter's response document named by invitation.responseKey. The inviter's
     * listenForInvitationResponse turns that into player_reject_invitation. Neither write is
     * awaited.
     */
    public void rejectInvitation(DocumentReference reference, FriendlyInvitation invitation) {
        reference.delete();
        Map<String, Object> map = new HashMap<>();
        map.put("reject", true);
        firestore.collection(getMatchCollectionName()).document(invitation.responseKey).set(map);
    }

    /**
     * Starts a random-opponent session: registers a new response document id with the matchmaking
     * callable and listens on that document once the server answers res 0 or -1. res -1 also
     * carries RenraNex data, shown through RenraNexLoader. res 1 shows a maintenance message, res
     * 2 goes to notifyCancelled, and any other value does nothing more.
     */
    public void startRandomSearch(final InvitationListener invitationListener, boolean withPro) {

        activity.enableKeepScreenOn();
        friendlyService = new SimulationFriendlyService(SimulationFriendlyService.InvitationType.RANDOM_PLAYER);
        // document() with no argument only generates a random id on the client; nothing is stored
        // until some other party writes to it.
        final DocumentReference reference = firestore.collection(getMatchCollectionName()).document();
        friendlyService.init(reference, invitationListener, activity.random.nextInt());
        // The seed from init is sent as rand here, and cancelSearch later sends the same seed to
        // the cancel callable.
        requestMatchmaking(reference.getId(), 141, friendlyService.getSeed(), withPro, getSquad().getTotalScore())
                .addOnCompleteListener(activity, new OnCompleteListener() {
                    @Override
                    public void onComplete(Task task) {
                        if (!task.isSuccessful()) {
                            cloudFunctions.logError(task.getException());
                            showError(activity.getString(R.string.drareno_error1));
                        } else {
                            //pokazuj komunikat ze szukamy przeciwnika
                            Map<String, Object> result = (Map<String, Object>) task.getResult();
                            int res = (int) result.get("res");
                            if(res == 0 || res == -1) {
                                // The listener is started only after the server has accepted the
                                // request.
                                listenForInvitationResponse(reference);
                                friendlyService.notifyFailure(activity.getString(R.string.drareno_connected));
                                if(res == -1) {
                                    RenraNexLoader.loadRenraNex(activity, activity.getMainView(),
                                            (RenraNexCloudFunDao.RenraNexResult) MapConverter.convertMap(result,
                                                    RenraNexCloudFunDao.RenraNexResult.class));
                                }
                            } else if(res == 1) {
                                // Maintenance answers stop here without listening, so the session
                                // stays open until cancelled.
                                showInfo(activity.getString(R.string.drareno_maintenance));
                            } else if (res == 2)  {
                                friendlyService.notifyCancelled();
                            }
                        }
                    }
                });
    }

    /**
     * Accepts an invitation from the local inbox. The invitation document is deleted at once, then
     * the accept callable is asked for a match id. On success, one FriendlyResp is written for
     * each side, and this side waits on its own document just as the inviter does.
     */
    public void acceptInvitation(DocumentReference reference, FriendlyInvitation invitation, final InvitationListener invitationListener) {

        activity.enableKeepScreenOn();

        friendlyService = new SimulationFriendlyService(SimulationFriendlyService.InvitationType.INVITED);
        final DocumentReference myRef = firestore.collection(getMatchCollectionName()).document();
        friendlyService.init(myRef, invitationListener, activity.random.nextInt());
        // Deleted before the callable answers, so a failed accept still removes the invitation.
        reference.delete();
        final CollectionReference responseCollection = firestore.collection(getMatchCollectionName());
        final String opponentUid = invitation.uid;
        final String localUid = localPlayer.getUserId();
        new RenraNexCloudFunDao(activity)
                .acceptInvitation(invitation.withPro, getSquad().hasPlayerWithExtras(),
                        opponentUid, localUid, friendlyService.getSeed(),
                        new RenraNexCloudFunDao.AcceptInvitationCallback() {
                            @Override
                            public void onResult(String matchId, RenraNexCloudFunDao.RenraNexResult result) {

                                if (matchId != null) {
                                    // The inviter's response document (invitation.responseKey)
                                    // gets num 1 and this side's uid; the inviter's listener reads
                                    // it and becomes side 1.
                                    FriendlyResp friendlyResp = new FriendlyResp();
                                    friendlyResp.num = 1;
                                    friendlyResp.matchId = matchId;
                                    friendlyResp.uid = localUid;
                                    responseCollection.document(invitation.responseKey).set(friendlyResp);

                                    // This side's own document gets num 2 and the inviter's uid.
                                    // Listening on it right after the write sends this side
                                    // through the same listenForInvitationResponse to
                                    // writePlayerData path as the inviter.
                                    friendlyResp = new FriendlyResp();
                                    friendlyResp.num = 2;
                                    friendlyResp.matchId = matchId;
                                    friendlyResp.uid = opponentUid;
                                    myRef.set(friendlyResp);
                                    listenForInvitationResponse(myRef);
                                    friendlyService.notifyFailure(activity.getString(R.string.connecting_to_second_player, invitation.name));
                                    if(result != null) {
                                        RenraNexLoader.loadRenraNex(activity, activity.getMainView(), result);
                                    }
                                } else {
                                    // A null match id means the accept failed; the invitation is
                                    // already deleted and no response is written.
                                    showError(activity.getString(R.string.drareno_error1));
                                }
                            }
                        });
    }

    /**
     * Invites a named player: builds an invitation that points at a new response document, then
     * sends it, either directly or after the pre-invitation check when withPro is set. The
     * opponent answers by writing into that response document, which sendInvitation starts
     * watching after a successful write.
     */
    public void invitePlayer(final String opponentName, final String opponentUid, boolean withPro, final InvitationListener invitationListener) {
        activity.enableKeepScreenOn();

        friendlyService = new SimulationFriendlyService(SimulationFriendlyService.InvitationType.INVITING);
        final DocumentReference reference = firestore.collection(getMatchCollectionName()).document();
        final FriendlyInvitation invitation = new FriendlyInvitation();
        // The invitee writes its accept answer, or rejectInvitation writes reject, under this id.
        invitation.responseKey = reference.getId();
        invitation.uid = localPlayer.getUserId();
        invitation.name = localPlayer.getDisplayName();
        invitation.badgeId = getBadgeId();
        invitation.version = 141;
        invitation.withPro = withPro;
        friendlyService.init(reference, invitationListener, friendlyService.getSeed());

        // With a pro player, the invitation is sent only after startPreInvitation answers 0 or -1.
        // Any other outcome sends nothing, shows an error and cancels the search.
        if (withPro) {
            requestPreInvitation().addOnCompleteListener(activity, new OnCompleteListener() {
                @Override
                public void onComplete(Task task) {
                    if (task.isSuccessful()) {
                        Map<String, Object> data = (Map<String, Object>) task.getResult();
                        int res = (int) data.get("res");
                        if (res == 0 || res == -1) {
                            sendInvitation(opponentName, opponentUid, reference, invitation);
                            if(res == -1) {
                                RenraNexLoader.loadRenraNex(activity, activity.getMainView(),
                                        (RenraNexCloudFunDao.RenraNexResult) MapConverter.convertMap(data,
                                                RenraNexCloudFunDao.RenraNexResult.class));
                            }
                        } else {
                            showError(activity.getString(R.string.drareno_error1));
                            cancelSearch();
                        }
                    } else {
                        Log.w("smok", "preInvitation failed");
                        showError(activity.getString(R.string.drareno_error1));
                        cancelSearch();
                    }
                }
            });
        } else {
            // Without a pro player, no pre-invitation call is made.
            sendInvitation(opponentName, opponentUid, reference, invitation);
        }

    }

    /**
     * Returns the instance created by initialize; it is null before initialize has succeeded.
     */
    public FirebaseFirestore getFirestore() {
        return firestore;
    }
}
