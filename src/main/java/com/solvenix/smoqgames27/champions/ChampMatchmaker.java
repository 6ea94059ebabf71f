/*
 * Runs one online Champions match from queueing to result. joinQueue posts the squad to the cloud
 * queue and, on success, watches a "CResp" Firestore document. When that document appears,
 * listenForOpponent records the side number and match id and hands over to listenForMatch, which
 * uploads this player's squad and watches the "CMatch" document until the match is marked
 * finished. buildRoundResult and buildOpponentInfo then turn that document into the two objects
 * passed to deliverOpponent. The StartDraftMatchTask made by joinQueue holds the squad, listeners
 * and side number that every later step reads, and initialize must have set the Firestore client
 * and player before joinQueue runs.
 */
package com.solvenix.smoqgames27.champions;

import android.util.Log;
import android.widget.Toast;

import com.solvenix.smoqgames27.renraNex.RenraNexCard;
import com.solvenix.smoqgames27.renraNex.RenraNexCloudFunDao;
import com.solvenix.smoqgames27.renraNex.RenraNexLoader;
import com.solvenix.smoqgames27.simulationfirebase.model.MatchResponse;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.ListenerRegistration;
import com.smoqgames.smoq27.R;

import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import app.game.MainActivity;
import app.career.EntryRepository;
import app.friendly.MatchSerializer;
import app.kit.ui.KitLoader;
import app.kit.ui.LongPair;
import match.MatchResult;
import app.model.CardGroup;
import app.model.NationIndex;
import app.model.PlayerCard;
import app.model.RareCardIndex;
import app.opponent.OpponentInfo;
import app.packs2.CardValues;
import app.packs2.SquadManager;
import app.signin.FirebasePlayer;
import app.squad.Squad;
import app.ui2.ToastMessage;
import app.util.RandomUtils;

public class ChampMatchmaker {

    /**
     * Session of the current queue attempt, replaced on each joinQueue call; the listeners and
     * callbacks report through it, and reset and cancelQueue act on it.
     */
    private StartDraftMatchTask matchSession;

    private MainActivity activity;
    private FirebaseFirestore firestore;
    private FirebasePlayer player;

    public ChampMatchmaker(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Takes the opponent's squad, formation, evolutions and pro card from the side opposite the
     * session's side number, but this player's wins, losses, goals, difference and new-formation
     * value from its own side. Side 1 reads squad2 with wins1, side 2 the reverse, and any other
     * number throws. It then rebuilds the opponent squad and match result, and as side effects
     * adds profile experience and sets the newFormation field.
     */
    private com.solvenix.smoqgames27.champions.OpponentInfo buildRoundResult(ChampSimulationMatch match) {
        List<Integer> opponentSquadIds;
        String opponentFormationName;
        List<Integer> opponentEvolutionBuffer;

        PlayerCard proCard = null;

        int wins, loses, scored, diff;

        if (matchSession.getRating() == 1) {
            opponentSquadIds = match.squad2;
            opponentFormationName = match.formation2;
            opponentEvolutionBuffer = match.evolutionBuffer2;
            wins = match.wins1;
            loses = match.loses1;
            scored = match.scored1;
            diff = match.diff1;
            newFormation = match.newForm1;
            // The pro card is built only when the opponent's side carries pro data; its colour,
            // parts and info fields arrive as decimal strings, and Long.parseLong throws on any
            // that is not a number.
            if (match.pro2 != null) {
                RareCardIndex rareCardIndex = activity.getOpenPackComponent().getClubsData();
                NationIndex nationIndex = activity.getOpenPackComponent().getLeaguesData();
                proCard = RenraNexCard.createOpponentCard(rareCardIndex, nationIndex,
                        match.pro2.ovr, match.pro2.attSho, Long.parseLong(match.pro2.colors),
                        Long.parseLong(match.pro2.parts1), Long.parseLong(match.pro2.parts2), Long.parseLong(match.pro2.infos));
            }
        } else if (matchSession.getRating() == 2) {
            opponentSquadIds = match.squad1;
            opponentFormationName = match.formation1;
            opponentEvolutionBuffer = match.evolutionBuffer1;
            wins = match.wins2;
            loses = match.loses2;
            scored = match.scored2;
            diff = match.diff2;
            newFormation = match.newForm2;
            if (match.pro1 != null) {
                RareCardIndex rareCardIndex = activity.getOpenPackComponent().getClubsData();
                NationIndex nationIndex = activity.getOpenPackComponent().getLeaguesData();
                proCard = RenraNexCard.createOpponentCard(rareCardIndex, nationIndex,
                        match.pro1.ovr, match.pro1.attSho, Long.parseLong(match.pro1.colors),
                        Long.parseLong(match.pro1.parts1), Long.parseLong(match.pro1.parts2), Long.parseLong(match.pro1.infos));
            }
        } else {
            throw new RuntimeException("Wrong matchNum: " + matchSession.getRating());
        }

        com.solvenix.smoqgames27.champions.OpponentInfo opponentInfo = new com.solvenix.smoqgames27.champions.OpponentInfo();

        // The formation name selects the card group that buildTeamSquad fills with the opponent's
        // ids.
        CardGroup team2CardGroup = activity.getOpenPackComponent().getSb().getGroup(opponentFormationName);

        Squad team2Squad = ChampSimulationUtils.buildTeamSquad(activity.getOpenPackComponent(), team2CardGroup, opponentSquadIds, proCard);

        // Runs only after team2Squad exists, because the buffer is applied to that squad; a null
        // buffer applies no evolutions.
        if (opponentEvolutionBuffer != null) {
            MatchSerializer.applyEvolutionsFromBuffer(activity.getOpenPackComponent().getEvolutions(), activity.getOpenPackComponent().getTeams(), IntBuffer.wrap(RandomUtils.toIntArray(opponentEvolutionBuffer)), team2Squad);
        }
        MatchResult matchResult = ChampSimulationUtils.buildMatchResult(matchSession.getRating(), match.result, matchSession.getSquad(), team2Squad, activity.random);

        // A win gives 3 experience, any other result gives 1.
        activity.getProfile().addExperience(matchResult.isWin() ? 3 : 1);

        opponentInfo.squad = team2Squad;
        opponentInfo.opponent = matchResult;
        opponentInfo.rewards = ChampSimulationUtils.countGoals(matchSession.getRating(), match.result);

        opponentInfo.wins = wins;
        opponentInfo.loses = loses;
        opponentInfo.scored = scored;
        opponentInfo.diff = diff;
        opponentInfo.bonus = newFormation;
        return opponentInfo;
    }


    /**
     * The opponent's name, badge, form and kit, taken from the other side, and the shared match
     * seed. Returns null when that side has no name.
     */
    private OpponentInfo buildOpponentInfo(ChampSimulationMatch match) {
        if (matchSession.getRating() == 2 && match.name1 != null) {
            OpponentInfo opponentInfo = new OpponentInfo();
            opponentInfo.name = match.name1;
            opponentInfo.badge = match.badgeId1;
            opponentInfo.form = match.form1;
            opponentInfo.kit = match.kitId1;
            opponentInfo.kitCode = match.kitCdId1;
            opponentInfo.seed = match.seed;
            return opponentInfo;
        } else if (matchSession.getRating() == 1 && match.name2 != null) {
            OpponentInfo opponentInfo = new OpponentInfo();
            opponentInfo.name = match.name2;
            opponentInfo.badge = match.badgeId2;
            opponentInfo.form = match.form2;
            opponentInfo.kit = match.kitId2;
            opponentInfo.kitCode = match.kitCdId2;
            opponentInfo.seed = match.seed;
            return opponentInfo;
        } else {
            return null;
        }
    }

    /**
     * Maps a preferred side to 0 or 1. A value of 0 or 2 gives a coin flip from random, 1 always
     * gives 0, and every other value, negatives included, gives 1; for example pickSide(r, 3)
     * returns 1 without drawing from r.
     */
    public static int pickSide(Random random, int normalSide) {
        if (normalSide == 0 || normalSide == 2) {
            boolean home = random.nextBoolean();
            return home ? 0 : 1;
        } else if (normalSide == 1) {
            return 0;
        } else {
            return 1;
        }
    }


    /**
     * Set by buildRoundResult from the player's own side and copied into the round result's bonus;
     * null until the first round result is built.
     */
    private Integer newFormation;

    /**
     * Rewrites local lineup stats after the server answers code 6. squad holds inventory slot ids
     * and squadMap maps card ids to a role code. The first loop builds a card-id to slot-id
     * lookup, skipping ids with no slot, so squadMap entries whose card is not in the squad are
     * ignored.
     */
    private void resolveLineup(List squad, Map squadMap) {
        EntryRepository entryRepository = new EntryRepository(activity);
        // Stats for slot 0 are cleared before being saved again below.
        entryRepository.resetStats(0);
        SquadManager squadManager = activity.getOpenPackComponent().getInventory();
        Map<Integer, Integer> positionToIdMap = new HashMap<>();
        for (Object playerIdAsObject : squad) {
            Integer id = (Integer) playerIdAsObject;
            CardValues cardValues = squadManager.getSlot(id);
            if (cardValues != null) {
                positionToIdMap.put(cardValues.card.cardId, id);
            }
        }
        List roleList = new ArrayList();
        Map evoMap = new HashMap();
        List abroad = new ArrayList();
        List forgotten = new ArrayList();

        for (Map.Entry square : ((Set<Map.Entry>) squadMap.entrySet())) {
            Integer position = (Integer) square.getKey();
            Integer storedAt = positionToIdMap.get(position);
            if (storedAt != null) {
                int role = (Integer) square.getValue();
                // Role 1 goes to the role list, 2 to abroad, and 21 to both the role list and
                // forgotten. Any other value above 3 becomes an evolution level of role minus 3,
                // so role 7 stores 4, while 0 and 3 are dropped. 21 is tested before the above-3
                // branch, so it never becomes evolution 18.
                if (role == 1) {
                    roleList.add(storedAt);
                } else if (role == 2) {
                    abroad.add(storedAt);
                } else if (role == 21) {
                    roleList.add(storedAt);
                    forgotten.add(storedAt);
                } else if (role > 3) {
                    int evo = role - 3;
                    evoMap.put(storedAt, evo);
                }
            }
        }

        // When any card has role 21, an extra save runs first with only those cards as the role
        // list and with no evolutions or abroad cards, before the full save.
        if (!forgotten.isEmpty()) {
            entryRepository.saveStats(0, squad, new HashMap(), forgotten, new ArrayList());
        }

        entryRepository.saveStats(0, squad, evoMap, roleList, abroad);

    }

    /**
     * Waits for the queue response document. Passing the activity makes Firestore detach the
     * listener when that activity stops. A snapshot that does not exist yet is ignored, so
     * listening continues until the response is written or an error arrives.
     */
    private void listenForOpponent(DocumentReference docRef) {
        ListenerRegistration listener = docRef.addSnapshotListener(activity, new EventListener() {
            @Override
            public void onEvent(Object o, FirebaseFirestoreException firebaseFirestoreException) {
                handleEvent((DocumentSnapshot) o, firebaseFirestoreException);
            }

            public void handleEvent(DocumentSnapshot snapshot,
                                    FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("smok", "listen:error", e);
                    matchSession.fail(activity.getString(R.string.drareno_error2));
                    matchSession.removeMatchListener();
                    return;
                }
                if (snapshot.exists()) {
                    MatchResponse matchResponse = snapshot.toObject(MatchResponse.class);
                    // The side number and match id are stored and this listener removed before the
                    // same-player check, so listening stops even when the pairing is refused.
                    matchSession.setOpponent(matchResponse.num, matchResponse.matchId);
                    matchSession.removeMatchListener();
                    // Being paired with one's own account ends the attempt instead of starting the
                    // match.
                    if (player.getUserId().equals(matchResponse.uid)) {
                        matchSession.fail(activity.getString(R.string.drareno_same_player));
                        return;
                    }
                    matchSession.notifyError(activity.getString(R.string.drareno_opponent_found));
                    ChampMatchmaker.this.listenForMatch(matchResponse.matchId);
                }
            }
        });
        matchSession.setMatchListener(listener);
    }

    /**
     * Uploads this player's squad first, then watches the match document for the server's result.
     */
    private void listenForMatch(final String matchId) {
        sendSquadInfo(matchSession.getSquad());
        ListenerRegistration listener = firestore.collection("CMatch").document(matchId).addSnapshotListener(activity, new EventListener() {
            @Override
            public void onEvent(Object o, FirebaseFirestoreException firebaseFirestoreException) {
                handleEvent((DocumentSnapshot) o, firebaseFirestoreException);
            }

            public void handleEvent(DocumentSnapshot snapshot,
                                    FirebaseFirestoreException e) {
                if (e != null) {
                    Log.w("smok", "listen:error", e);
                    matchSession.fail(activity.getString(R.string.drareno_error3));
                    matchSession.removeOpponentListener();
                    return;
                }
                if (snapshot != null && snapshot.exists()) {
                    ChampSimulationMatch match = snapshot.toObject(ChampSimulationMatch.class);
                    // A missing document, or a non-zero res1 or res2, fails the session; a null or
                    // zero result on both sides counts as still in progress.
                    if (match == null || (match.res1 != null && match.res1 != 0
                            || match.res2 != null && match.res2 != 0)) {
                        matchSession.fail(activity.getString(R.string.drareno_error3));
                        matchSession.removeOpponentListener();
                    } else {
                        // Results are built only when the document is marked finished and the
                        // session reports nothing sent yet; snapshots before that are ignored. The
                        // opponent listener is not removed on this path.
                        if (!matchSession.isSent() && match.finished) {
                            matchSession.notifyError(activity.getString(R.string.drareno_start_match));
                            com.solvenix.smoqgames27.champions.OpponentInfo opponentInfo = buildRoundResult(match);
                            OpponentInfo opponentInfo2 = buildOpponentInfo(match);
                            matchSession.deliverOpponent(opponentInfo2, opponentInfo);
                        }
                    }
                }
            }
        });
        matchSession.setOpponentListener(listener);
    }


    /**
     * Stores the player used by sendSquadInfo and by the same-player check, and creates the
     * Firestore client once. It returns false only when creating the client throws, which leaves
     * firestore null so a later call tries again.
     */
    public boolean initialize(FirebasePlayer player) {
        this.player = player;
        if (firestore == null) {
            try {
                // Create the Cloud Firestore client
                firestore = FirebaseFirestore.getInstance();
            } catch (Exception e) {
                Log.e("smok", "onComplete: Failed=" + e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * Releases the keep-screen-on flag and cancels the session. The server queue entry is
     * cancelled only when the session is loaded, using its registration document id and seed. A
     * null or non-zero status is only logged, and the local cancel runs without waiting for the
     * reply.
     */
    public void cancelQueue() {
        activity.disableKeepScreenOn();
        if (matchSession != null) {
            if (matchSession.isLoaded()) {
                final String id = matchSession.getRegistration().getId();
                ChampionsCloudClient championsCloudClient = new ChampionsCloudClient(activity);
                championsCloudClient.cancelAddToQueue(id, matchSession.getSeed(), new ChampionsCloudClient.CancelQueueCallback() {
                    @Override
                    public void onResult(Integer status) {
                        if (status == null || status != 0) {
                            Log.w("smok", "cancelAddToQueue failed");
                        }
                    }
                });
            }
            matchSession.cancel();
        }
    }

    public interface MatchmakingListener {
        void onCancelled();

        void onFailed(String message);

        void onFinished();

        void onStatus(String message);

        void onMatchReady(OpponentInfo opponentInfo, com.solvenix.smoqgames27.champions.OpponentInfo matchInfo);
    }

    /**
     * Needs a session from an earlier joinQueue call.
     */
    public void reset() {
        matchSession.cancel();
    }

    /**
     * Starts a new session and adds the squad's player ids to the cloud queue with version 141. A
     * null response fails at once. Otherwise the res code picks the outcome: 0 sets up the session
     * and starts listening, 1, 4 and 5 fail with a message, 2 and 3 notify the session, 6 fails
     * and rewrites lineup stats from the returned squadMap, and any other code fails with the code
     * in the message.
     */
    public void joinQueue(final Squad squad, MatchmakingListener listener) {
        activity.enableKeepScreenOn();
        matchSession = new StartDraftMatchTask(listener);
        ChampQueuePlayer player = new ChampQueuePlayer();
        player.version = 141;
        player.squad = squad.getPlayerIds();

        final ChampionsCloudClient championsCloudClient = new ChampionsCloudClient(activity);
        championsCloudClient.addToQueue(player, new ChampionsCloudClient.AddToQueueCallback() {
            @Override
            public void onResult(ChampAddToQueueResponse response) {
                if (response == null) {
                    matchSession.fail(activity.getString(R.string.drareno_error1));
                    return;
                }
                if (response.res == 0) {
                    DocumentReference docRef = firestore.collection("CResp").document(response.responseKey);
                    // setup must come before listenForOpponent, which stores its listener on the
                    // same session.
                    matchSession.setup(squad, docRef, response.rand);
                    listenForOpponent(docRef);
                    matchSession.notifyError(activity.getString(R.string.drareno_connected));
                } else if (response.res == 1) {
                    matchSession.fail(activity.getString(R.string.drareno_maintenance));
                } else if (response.res == 2) {
                    matchSession.notifyDismiss();
                } else if (response.res == 3) {
                    matchSession.notifyStart();
                } else if (response.res == 4) {
                    matchSession.fail("Wait for previous match to finish.");
                } else if (response.res == 5) {
                    matchSession.fail("Squad changed during Champions. Click finish button.");
                } else if (response.res == 6) {
                    matchSession.fail("Check your squad again.");
                    resolveLineup(squad.getAllCardIds(), response.squadMap);
                } else {
                    matchSession.fail(activity.getString(R.string.clan_unknown_error, response.res));
                }
            }
        });
    }

    /**
     * Sends name, badge, packed kit ids, player ids, formation, overall, match id, side number,
     * evolution buffer and a pro flag for the current match. It needs player and a session that
     * already has a match id, so it runs from listenForMatch. In the reply, code 0 loads the cloud
     * result when one is present. A code above 1000 stores code minus 1000 as the new index, so
     * 1004 stores 4. Any other code, null included, shows a requirements message.
     */
    public void sendSquadInfo(final Squad squad) {
        ChampionsCloudClient championsCloudClient = new ChampionsCloudClient(activity);
        ChampSquadInfo squadInfo = new ChampSquadInfo();
        squadInfo.name = player.getDisplayName();
        squadInfo.badgeId = activity.getProfile().getBadgeConv();
        LongPair longPair = KitLoader.loadKitPacked(activity);
        squadInfo.kitId = longPair.first;
        squadInfo.kitCdId = longPair.second;

        squadInfo.squad = squad.getPlayerIds();
        squadInfo.formation = squad.getFormation().name;
        squadInfo.overall = squad.getTotalScore();
        squadInfo.matchId = matchSession.getTag();
        squadInfo.num = matchSession.getRating();
        squadInfo.evolutionBuffer = RandomUtils.toList(MatchSerializer.buildEvolutionBuffer(squad, activity));
        squadInfo.withPro = squad.hasPlayerWithExtras();
        championsCloudClient.addSquad(squadInfo, activity.getOpenPackComponent().getSeasonTickets().getFcManager().getIndex(), new ChampionsCloudClient.AddSquadCallback() {
            @Override
            public void onResult(Integer month, RenraNexCloudFunDao.RenraNexResult renraNexResult) {
                if (month != null && month == 0) {
                    if (renraNexResult != null) {
                        RenraNexLoader.loadRenraNex(activity, activity.getMainView(), renraNexResult);
                    }
                } else if (month != null && month > 1000) {
                    activity.getOpenPackComponent().getSeasonTickets().getFcManager().setIndex(month - 1000);
                    ToastMessage.fromResource(activity, R.string.drareno_problem_squad, Toast.LENGTH_SHORT).show();
                } else {
                    ToastMessage.fromResource(activity, R.string.requirements_change, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public interface ResultCallback {
        void onResult(boolean result);
    }

}
