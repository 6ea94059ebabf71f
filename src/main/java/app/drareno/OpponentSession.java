/*
 * Holds the state of one online match: the queue document and Firestore listener registrations,
 * the session id and key, the opponent, the draft data and the finish info. Its notify methods
 * forward events to the MatchListener given with setQueue, and each terminal event goes out at
 * most once, guarded by its own flag. Finish info and the finish listener may be set in either
 * order, and whichever is set second triggers the single notifyFinished call. release removes both
 * listeners and deletes the queue document.
 */
package app.drareno;

import android.util.Log;

import com.solvenix.smoqgames27.drareno.model.DrareNoPlayer;
import com.solvenix.smoqgames27.drareno.model.FinishMatchInfo;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.DocumentReference;

public class OpponentSession {

    private DraftMatchController.MatchListener listener;
    private Integer sessionId;
    private String sessionKey;
    private DocumentReference queue;
    private ListenerRegistration squadRegistration;
    private ListenerRegistration opponentRegistration;
    private FinishMatchInfo finishInfo;
    private DraftMatchController.FinishListener finishListener;
    private DrareNoPlayer opponent;
    private String playerId;
    private int formationId;
    private DraftData draftData;
    /**
     * finishSent guards the finish callback and readySent the opponent-ready callback. failureSent
     * is shared by errors and queue full, so only one of those two ever reaches the listener.
     */
    private boolean finishSent = false;
    private boolean readySent = false;
    private boolean failureSent = false;

    private void notifyFinished(FinishMatchInfo finishInfo) {
        if (!finishSent) {
            finishSent = true;
            finishListener.onMatchFinished(finishInfo);
        } else {
            Log.w("smok", "Callback opponent squad - message already sent");
        }
    }

    void release() {
        stopSquadListeners();
        stopOpponentListener();
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public Integer getSessionId() {
        return sessionId;
    }

    /**
     * Ready means a queue document and an active squad listener both exist; stopSquadListeners
     * clears the listener, so a released session is no longer ready.
     */
    public boolean isReady() {
        return queue != null && squadRegistration != null;
    }

    public boolean hasFinishInfo() {
        return finishInfo != null;
    }

    boolean hasPlayer() {
        return opponent != null;
    }

    /**
     * Must run before the notify methods, which all call this listener.
     */
    public void setQueue(DocumentReference queue, DraftMatchController.MatchListener listener) {
        this.queue = queue;
        this.listener = listener;
    }

    void notifyError(String error) {
        if (!failureSent) {
            failureSent = true;
            listener.onError(error);
        }
    }

    public void setFinishInfo(FinishMatchInfo finishInfo) {
        this.finishInfo = finishInfo;
        if (finishListener != null) {
            notifyFinished(finishInfo);
        }
    }

    public void setSession(int sessionId, String sessionKey) {
        this.sessionId = sessionId;
        this.sessionKey = sessionKey;
    }

    /**
     * A null player info is ignored, leaving the previous opponent, id and formation in place.
     */
    public void setOpponent(DrareNoPlayer playerInfo, String opponentId, int opponentFormation) {
        if (playerInfo != null) {
            playerId = opponentId;
            formationId = opponentFormation;
            this.opponent = playerInfo;
        }
    }

    public void notifyMessage(String msg) {
        listener.onMessage(msg);
    }

    void notifyQueueFull() {
        if (!failureSent) {
            failureSent = true;
            listener.onQueueFull();
        }
    }

    public void notifyOpponentReady() {
        if (!readySent) {
            readySent = true;
            listener.onOpponentReady(opponent, playerId, draftData);
        }
    }

    public void setOpponentRegistration(ListenerRegistration opponentRegistration) {
        this.opponentRegistration = opponentRegistration;
    }

    public void setDraftData(DraftData draftData) {
        this.draftData = draftData;
    }

    void setFinishListener(DraftMatchController.FinishListener finishListener) {
        Log.i("smok", "Set opponent squad callback");
        this.finishListener = finishListener;
        if (hasFinishInfo()) {
            notifyFinished(finishInfo);
        }
    }

    public void setSquadRegistration(ListenerRegistration squadRegistration) {
        this.squadRegistration = squadRegistration;
    }

    public void stopSquadListeners() {
        if (squadRegistration != null) {
            squadRegistration.remove();
            // Nulled after removal so isReady turns false.
            squadRegistration = null;
        }
        if (queue != null) {
            // Deletes the queue document in Firestore; the reference itself stays set.
            queue.delete();
        }
    }

    public void stopOpponentListener() {
        if (opponentRegistration != null) {
            opponentRegistration.remove();
        }
    }

}
